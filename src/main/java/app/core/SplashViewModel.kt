/*
 * Runs the start-up work for the splash screen and reports through state when it is done. On
 * construction it reads the stored version code and starts a migration sync for older installs. It
 * then records the current code and chains cache, data and preference cleanup with an asset sync
 * on the IO scheduler. Ready is posted whether that chain completes or fails. If onboarding is
 * still pending, it also queues the full or half set of scene names and starts the onboarding
 * manager.
 */
package app.core

import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import com.fensalix.waterapp.feature.sync.ResourceSyncService
import timber.log.Timber
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SplashViewModel : NetworkAwareViewModel() {

    sealed class SplashState {
        object Ready : SplashState()
    }

    private val mutableState = MutableLiveData<SplashState>()

    val state: LiveData<SplashState> = mutableState

    companion object {
        // Version code stored once the start-up migration has run.
        private const val INITIAL_STATE = 72
    }

    /**
     * Data from an install older than this version is migrated by the content sync's migration
     * run.
     */
    private fun migrateLastVersion(lastVersion: Int) {
        Timber.d("Migrate data from version $lastVersion")
        arguments.context.startService(
            Intent(arguments.context, ResourceSyncService::class.java).setAction("ACTION_SYNC_WITH_DATA_MIGRATION"))
    }

    init {
        // A missing key defaults to INITIAL_STATE, so a fresh install skips migration, while a
        // stored 70 is below 72 and triggers it.
        val lastVersion = arguments.preferenceManager["last_version_code", INITIAL_STATE]
        GlobalScope.launch {

            if (lastVersion < INITIAL_STATE) {
                withContext(Dispatchers.IO) {
                    migrateLastVersion(lastVersion)
                }
            }

            // This is written after the migration check, so the next launch reads 72 and does not
            // migrate again.
            arguments.preferenceManager["last_version_code"] = INITIAL_STATE

            // onErrorComplete turns a failure at any step into completion, so the splash still
            // moves on, though the steps after a failed one are not run.
            compositeDisposable.add(
                    Completable.create(CacheCleanupTask(arguments.context))
                            .subscribeOn(Schedulers.io())
                            .andThen(
                                    Completable.create(DataCleanupTask(arguments.context))
                                            .subscribeOn(Schedulers.io())
                            )
                            .andThen(
                                    Completable.create(PrefsCleanupTask(arguments.context))
                                            .subscribeOn(Schedulers.io())
                            )
                            .andThen(arguments.taskOperator.syncAssetsNeedToStart(arguments.context))
                            .onErrorComplete()
                            .subscribeOn(Schedulers.io())
                            .subscribe(
                                    {
                                        mutableState.postValue(SplashState.Ready)
                                    },
                                    {
                                        mutableState.postValue(SplashState.Ready)
                                    }
                            )
            )

            if (arguments.preferenceManager["is_on_boarding", true]) {
                OnboardingSceneManager.instance.let {
                    // When the checkpoint flag is set, the shorter halfScenes list is used instead
                    // of the full scenes list, and each entry is cast to String.
                    OnboardingSceneManager.scenes.addAll(
                            if (arguments.preferenceManager["on_boarding_check_point", false])
                                (SceneNames.halfScenes.value as Array<*>).map { it as String }
                            else
                                (SceneNames.scenes.value as Array<*>).map { it as String })
                    Timber.d("On-boarding start!")
                    OnboardingSceneManager.started = true
                    it.checkNextScene()
                }

            }
        }

    }

}
