/*
 * Koin definitions, one singleton object per view model, each a function of the lookup's Scope and
 * DefinitionParameters that returns a fresh instance. Because every object is itself of that
 * function type, it can be passed wherever Koin takes a definition lambda. Only GameViewModel and
 * TaskDetailViewModel read anything from the parameters. Each of them takes its single constructor
 * argument from the first value the caller supplies at lookup time. Every other object ignores
 * both arguments. Whether an instance is shared or rebuilt depends only on how the definition is
 * registered, since invoke itself caches nothing.
 */
package app.core

import com.fensalix.waterapp.app.MainViewModel
import com.fensalix.waterapp.feature.setting.LoginViewModel
import com.fensalix.waterapp.feature.setting.account.AccountViewModel
import com.fensalix.waterapp.feature.setting.account.SignUpViewModel
import com.fensalix.waterapp.feature.stats.StatisticsViewModel
import com.fensalix.waterapp.feature.task.edit.TaskDetailViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * The Koin factories that ViewModelDefinitions registers: each makes a new view model.
 */
object SplashViewModelDefinition : (Scope, DefinitionParameters) -> SplashViewModel {
    /**
     * Scope and parameters go unused here, as in most objects below. Each call builds a new
     * SplashViewModel, so two lookups under a factory registration yield two instances.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters) = SplashViewModel()
}

/**
 * MainViewModel comes from the app package rather than app.core, so this object depends on that
 * import, but it is built the same way as its neighbours.
 */
object MainViewModelDefinition : (Scope, DefinitionParameters) -> MainViewModel {
    override fun invoke(scope: Scope, parameters: DefinitionParameters) = MainViewModel()
}

object TodayViewModelDefinition : (Scope, DefinitionParameters) -> TodayViewModel {
    override fun invoke(scope: Scope, parameters: DefinitionParameters) = TodayViewModel()
}

object GameViewModelDefinition : (Scope, DefinitionParameters) -> GameViewModel {
    /**
     * component1 reads the first value passed with the lookup and hands it to the constructor. Its
     * type is taken from GameViewModel's constructor with an unchecked cast, so the caller must
     * pass a value of that type first.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters) = GameViewModel(parameters.component1())
}

object TaskListViewModelImplDefinition : (Scope, DefinitionParameters) -> TaskListViewModelImpl {
    override fun invoke(scope: Scope, parameters: DefinitionParameters) = TaskListViewModelImpl()
}

object TaskDetailViewModelDefinition : (Scope, DefinitionParameters) -> TaskDetailViewModel {
    /**
     * Like GameViewModelDefinition, this uses the first lookup parameter as the constructor
     * argument. The neighbouring task date, repeat and filter definitions take none, so only this
     * task screen needs its caller to pass a value.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters) = TaskDetailViewModel(parameters.component1())
}

object TaskDateViewModelDefinition : (Scope, DefinitionParameters) -> TaskDateViewModel {
    override fun invoke(scope: Scope, parameters: DefinitionParameters) = TaskDateViewModel()
}

object TaskRepeatViewModelDefinition : (Scope, DefinitionParameters) -> TaskRepeatViewModel {
    override fun invoke(scope: Scope, parameters: DefinitionParameters) = TaskRepeatViewModel()
}

object TaskFilterViewModelDefinition : (Scope, DefinitionParameters) -> TaskFilterViewModel {
    override fun invoke(scope: Scope, parameters: DefinitionParameters) = TaskFilterViewModel()
}

object StatisticsViewModelDefinition : (Scope, DefinitionParameters) -> StatisticsViewModel {
    override fun invoke(scope: Scope, parameters: DefinitionParameters) = StatisticsViewModel()
}

object ReminderSettingsViewModelDefinition : (Scope, DefinitionParameters) -> ReminderSettingsViewModel {
    override fun invoke(scope: Scope, parameters: DefinitionParameters) = ReminderSettingsViewModel()
}

object ThemeViewModelDefinition : (Scope, DefinitionParameters) -> ThemeViewModel {
    override fun invoke(scope: Scope, parameters: DefinitionParameters) = ThemeViewModel()
}

object SettingViewModelDefinition : (Scope, DefinitionParameters) -> SettingViewModel {
    override fun invoke(scope: Scope, parameters: DefinitionParameters) = SettingViewModel()
}

/**
 * The account screens below build their models from the setting package without any arguments, so
 * any service they need must come from inside those classes.
 */
object SignUpViewModelDefinition : (Scope, DefinitionParameters) -> SignUpViewModel {
    override fun invoke(scope: Scope, parameters: DefinitionParameters) = SignUpViewModel()
}

object LoginViewModelDefinition : (Scope, DefinitionParameters) -> LoginViewModel {
    override fun invoke(scope: Scope, parameters: DefinitionParameters) = LoginViewModel()
}

object AccountViewModelDefinition : (Scope, DefinitionParameters) -> AccountViewModel {
    override fun invoke(scope: Scope, parameters: DefinitionParameters) = AccountViewModel()
}

object AccountInfoViewModelDefinition : (Scope, DefinitionParameters) -> AccountInfoViewModel {
    override fun invoke(scope: Scope, parameters: DefinitionParameters) = AccountInfoViewModel()
}

object StateHolder2Definition : (Scope, DefinitionParameters) -> StateHolder2 {
    override fun invoke(scope: Scope, parameters: DefinitionParameters) = StateHolder2()
}

object WidgetViewModelDefinition : (Scope, DefinitionParameters) -> WidgetViewModel {
    override fun invoke(scope: Scope, parameters: DefinitionParameters) = WidgetViewModel()
}

object PremiumPlanViewModelDefinition : (Scope, DefinitionParameters) -> PremiumPlanViewModel {
    override fun invoke(scope: Scope, parameters: DefinitionParameters) = PremiumPlanViewModel()
}

object FeedbackViewModelDefinition : (Scope, DefinitionParameters) -> FeedbackViewModel {
    override fun invoke(scope: Scope, parameters: DefinitionParameters) = FeedbackViewModel()
}

object PremiumViewModelDefinition : (Scope, DefinitionParameters) -> PremiumViewModel {
    override fun invoke(scope: Scope, parameters: DefinitionParameters) = PremiumViewModel()
}

object NewTaskViewModelDefinition : (Scope, DefinitionParameters) -> NewTaskViewModel {
    override fun invoke(scope: Scope, parameters: DefinitionParameters) = NewTaskViewModel()
}

object PurchaseViewModelDefinition : (Scope, DefinitionParameters) -> PurchaseViewModel {
    /**
     * PurchaseViewModel follows the common pattern, building a new instance on each call and
     * ignoring both arguments.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters) = PurchaseViewModel()
}
