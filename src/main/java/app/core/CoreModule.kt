/*
 * Declares one Koin module. Each single entry is built lazily on first request and then shared.
 * Each viewModel entry is created per owner, and some take parameters passed at the call site.
 * Each argument written as get() is resolved by type from the definitions the container holds.
 */
package app.core

import com.fensalix.waterapp.data.db.WaterDoDatabase
import com.fensalix.waterapp.feature.game.GamePropertyManager
import com.fensalix.waterapp.feature.collectable.CollectableDetailViewModel
import com.fensalix.waterapp.feature.collectable.LocationListViewModel
import com.fensalix.waterapp.feature.collectable.LocationViewModel
import com.fensalix.waterapp.feature.questionnaire.QuestionnaireViewModel
import com.fensalix.waterapp.feature.setting.FirstDayOfWeekViewModel
import com.fensalix.waterapp.feature.setting.ForgetPasswordViewModel
import com.fensalix.waterapp.feature.task.reminder.location.LocationReminderViewModel
import com.fensalix.waterapp.ui.dialog.CollectDataViewModel
import com.fensalix.util.atlas.AtlasLoader
import io.reactivex.schedulers.Schedulers
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * The app's singletons: settings store, settings, analytics, premium purchase, the database, which
 * seeds itself on first open, the task repository and reminders, and the view models' arguments.
 */
object CoreModule {
    @JvmField
    val module = module {
        single { PreferenceManager(androidContext()) }
        single { AppSettings(androidContext(), get()) }
        single { CompositeAnalyticsTool(androidContext()) }
        single { EventTracker(get()) }
        single { PremiumPurchaseManager() }
        single { PurchaseManager(androidContext(), PremiumPurchaseManager.PUBLIC_KEY, null) }
        single {
            // The database's initialize work starts on the io scheduler and is not awaited, so the
            // instance is handed out before that work finishes, and its subscription is not kept.
            WaterDoDatabase.companion.getInstance(androidContext()).also {
                it.initialize(androidContext()).subscribeOn(Schedulers.io()).subscribe()
            }
        }
        single { GamePropertyManager(androidContext()) }
        single { TaskRepository(androidContext(), get()) }
        // ReminderScheduler is referenced as a value rather than constructed, so this single hands
        // out that same object.
        single { ReminderScheduler }
        single { GeofenceScheduler(androidContext()) }
        single { AppUpdateHandler() }
        // Nine arguments after the context are each resolved by type through get(), so every one
        // of those types needs a definition in the container, or creation fails.
        single { NetworkAwareViewModel.ViewModelArguments(androidContext(), get(), get(), get(), get(), get(), get(), get(), get()) }
        single { AtlasLoader(androidContext()) }
        viewModel { QuestionnaireViewModel(get()) }
        // Parameters passed at the call site are destructured in order; here items may be null.
        viewModel { (items: Array<Item>?) -> ChestViewModel(items) }
        viewModel { CollectableDetailViewModel() }
        viewModel { LocationListViewModel() }
        viewModel { (locationGid: Long) -> LocationViewModel(locationGid) }
        viewModel { (themeGids: LongArray) -> core.ThemeApplicableViewModel(themeGids) }
        viewModel { LanguageViewModel(get(), get()) }
        viewModel { FirstDayOfWeekViewModel() }
        viewModel { ChangeEmailViewModel() }
        viewModel { ChangeNameViewModel() }
        viewModel { ForgetPasswordViewModel() }
        viewModel { CollectDataViewModel() }
        viewModel { TagListViewModel() }
        viewModel { LocationReminderViewModel() }
    }
}
