package app.core

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * The Koin factories that ViewModelDefinitions registers: each makes a new view model.
 */
object SplashViewModelDefinition : (Scope, DefinitionParameters) -> SplashViewModel {
    override fun invoke(scope: Scope, parameters: DefinitionParameters) = SplashViewModel()
}

object MainViewModelDefinition : (Scope, DefinitionParameters) -> com.fensalix.waterapp.app.MainViewModel {
    override fun invoke(scope: Scope, parameters: DefinitionParameters) = com.fensalix.waterapp.app.MainViewModel()
}

object TodayViewModelDefinition : (Scope, DefinitionParameters) -> TodayViewModel {
    override fun invoke(scope: Scope, parameters: DefinitionParameters) = TodayViewModel()
}

object TaskListViewModel2Definition : (Scope, DefinitionParameters) -> TaskListViewModel2(parameters.component1 {
    override fun invoke(scope: Scope, parameters: DefinitionParameters) = TaskListViewModel2(parameters.component1())
}

object TaskListViewModelImplDefinition : (Scope, DefinitionParameters) -> TaskListViewModelImpl {
    override fun invoke(scope: Scope, parameters: DefinitionParameters) = TaskListViewModelImpl()
}

object TaskDetailViewModelDefinition : (Scope, DefinitionParameters) -> TaskDetailViewModel {
    override fun invoke(scope: Scope, parameters: DefinitionParameters) = TaskDetailViewModel()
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

object StatisticsViewModelDefinition : (Scope, DefinitionParameters) -> com.fensalix.waterapp.feature.stats.StatisticsViewModel {
    override fun invoke(scope: Scope, parameters: DefinitionParameters) = com.fensalix.waterapp.feature.stats.StatisticsViewModel()
}

object ReminderSettingsViewModelDefinition : (Scope, DefinitionParameters) -> ReminderSettingsViewModel {
    override fun invoke(scope: Scope, parameters: DefinitionParameters) = ReminderSettingsViewModel()
}

object ThemeViewModelDefinition : (Scope, DefinitionParameters) -> ThemeViewModel {
    override fun invoke(scope: Scope, parameters: DefinitionParameters) = ThemeViewModel()
}

object SyncViewModelDefinition : (Scope, DefinitionParameters) -> SyncViewModel {
    override fun invoke(scope: Scope, parameters: DefinitionParameters) = SyncViewModel()
}

object SignUpViewModelDefinition : (Scope, DefinitionParameters) -> com.fensalix.waterapp.feature.setting.account.SignUpViewModel {
    override fun invoke(scope: Scope, parameters: DefinitionParameters) = com.fensalix.waterapp.feature.setting.account.SignUpViewModel()
}

object LoginViewModelDefinition : (Scope, DefinitionParameters) -> com.fensalix.waterapp.feature.setting.LoginViewModel {
    override fun invoke(scope: Scope, parameters: DefinitionParameters) = com.fensalix.waterapp.feature.setting.LoginViewModel()
}

object AccountViewModelDefinition : (Scope, DefinitionParameters) -> com.fensalix.waterapp.feature.setting.account.AccountViewModel {
    override fun invoke(scope: Scope, parameters: DefinitionParameters) = com.fensalix.waterapp.feature.setting.account.AccountViewModel()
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
    override fun invoke(scope: Scope, parameters: DefinitionParameters) = PurchaseViewModel()
}
