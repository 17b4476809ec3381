/*
 * Hosts the app's main screen, where a task list fragment and a game fragment share one layout
 * with a title bar and a navigation drawer. onCreate wires every button and LiveData or Rx stream
 * to small listener and observer objects that receive this activity. Those objects call back into
 * the public methods here, such as updateToolbarVisibility, lockControls, navigateToTask and
 * showBatchEditTutorial. View lookups go through findCachedView, which memoizes findViewById by
 * id. A launching or new intent can carry a task id, which is loaded off the main thread before
 * its detail screen opens, and onStart may start a background full sync and log the current
 * screen.
 */
package com.fensalix.waterapp.app

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.net.ConnectivityManager
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavController
import androidx.navigation.findNavController
import com.badlogic.gdx.backends.android.AndroidFragmentApplication
import com.google.android.material.navigation.NavigationView
import com.fensalix.lib.android.showcase.ShowcaseTarget
import com.fensalix.waterapp.R
import com.fensalix.waterapp.data.db.entity.Task
import com.fensalix.waterapp.feature.collectable.ChestFragment
import com.fensalix.waterapp.feature.game.gdx.WaterBallGameFragment
import com.fensalix.waterapp.feature.questionnaire.QuestionnaireDialog
import com.fensalix.waterapp.feature.questionnaire.QuestionnaireThankDialog
import com.fensalix.waterapp.feature.sync.DataSyncService
import com.fensalix.waterapp.feature.task.TaskListFragment
import com.fensalix.waterapp.feature.task.TaskListViewModel
import com.fensalix.waterapp.ui.TaskCreateButton
import com.fensalix.waterapp.ui.TextImageView
import com.fensalix.waterapp.ui.dialog.XmasDialog
import app.core.Analytics
import app.core.BaseActivity
import app.core.BatchEditShowcaseCallback
import app.core.BetaClickListener
import app.core.BetaDismissListener
import app.core.CoachMarkStep
import app.core.CoinUpdateObserver
import app.core.Item
import app.core.DeleteClickListener
import app.core.DrawerMenuClickListener
import app.core.DrawerStateListener
import app.core.EditDoneClickListener
import app.core.EventTracker
import app.core.FilteredTasksObserver
import app.core.FlagObserver
import app.core.InformationEventObserver
import app.core.MainClickAction
import app.core.MainPresentationHandler
import app.core.MessageDialog
import app.core.ModeObserver
import app.core.NavigationListener
import app.core.NullSafeObserver
import app.core.OpenTaskObserver
import app.core.PresentationObserver
import app.core.PromoEventObserver
import app.core.QuestionnaireErrorHandler
import app.core.QuestionnaireObserver
import app.core.RoundedShape
import app.core.SelectedIdsObserver
import app.core.SelectedTasksObserver
import app.core.SessionManager
import app.core.ShowcaseController
import app.core.StartupFlagObserver
import app.core.SurveyAnsweredObserver
import app.core.TagSelectionViewModel
import app.core.TaskArrayMapper
import app.core.TaskCreateListener
import app.core.TaskDateViewModel
import app.core.TaskErrorConsumer
import app.core.TaskFilterObserver
import app.core.TaskFilterViewModel
import app.core.TaskListToTaskDetailAction
import app.core.TaskResultConsumer
import app.core.ThemeObserver
import app.core.TitleInsetsListener
import app.core.ToolbarClickListener
import app.core.TrackingClickListener
import app.core.VersionAnnouncementListener
import app.core.WaterBallToTaskDetailAction
import app.core.bindClick
import app.core.navigateSafe
import app.core.observeEvent
import app.core.setTransparentStatusBar
import app.core.showConfirmDialogDefault
import app.core.showInfoDialog
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.joda.time.DateTime
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber
import java.util.Locale

/**
 * Root Host & View Controller component of the application
 */
class MainActivity : BaseActivity(), WaterBallGameFragment.Host, AndroidFragmentApplication.Callbacks {

    /**
     * The two extra keys written by createIntent are read back under the same names in onCreate
     * and onNewIntent.
     */
    companion object {
        private const val EXTRA_TASK_ID = "task_id"
        private const val EXTRA_IS_FROM_REMINDER = "is_from_reminder"

        /**
         * taskId is stored as a nullable Long. The readers use -1 as the default and only act on
         * an id above zero, so a null, zero or negative id opens no task.
         */
        fun createIntent(context: Context, taskId: Long? = null, isFromReminder: Boolean = false): Intent {
            return Intent(context, MainActivity::class.java).apply {
                putExtra(EXTRA_TASK_ID, taskId)
                putExtra(EXTRA_IS_FROM_REMINDER, isFromReminder)
            }
        }
    }

    /**
     * The getter is emitted under the JVM name getViewModel2, while Kotlin callers still use
     * viewModel.
     */
    @get:JvmName("getViewModel2")
    val viewModel: MainViewModel by viewModel()

    /**
     * Assigned from the navHost in onCreate. Any navigation method called before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var navController: NavController

    private val taskFilterViewModel: TaskFilterViewModel by viewModel()

    /**
     * Public so outside helpers can reach it. onCreate observes its date results and applies them
     * to batchDateTasks.
     */
    val taskDateViewModel: TaskDateViewModel by viewModel()

    /** The tasks the open date dialog edits. */
    var batchDateTasks: List<Task> = emptyList()

    private val tagPickerViewModel: TagSelectionViewModel by viewModel()

    /**
     * Both flags are loaded from preferences in onCreate. showBatchEditTutorial(false) writes the
     * batch edit preference to true but does not update this field.
     */
    var isCoachMarkBatchEditShown: Boolean = false
    var isWaterBallAmountLimitShown: Boolean = false

    // After a recreation the fragment manager has restored both fragments, and those are used.
    val gdxGameFragment: WaterBallGameFragment by lazy { supportFragmentManager.findFragmentById(R.id.menu_content_frame) as? WaterBallGameFragment ?: WaterBallGameFragment() }
    /**
     * On a fresh start onCreate adds this fragment to taskListContainer. After a recreation the
     * lazy lookup finds the restored instance instead.
     */
    val taskListFragment: TaskListFragment by lazy { supportFragmentManager.findFragmentById(R.id.taskListContainer) as? TaskListFragment ?: TaskListFragment() }

    /**
     * Resolved through Koin when the activity is constructed, and flushed in onStop.
     */
    private val eventTracker: EventTracker = get()

    /**
     * View Cache
     *
     * Use identifier as the cache key, and all usages should call fun [findCachedView].
     */
    private val viewCache: MutableMap<Int, View?> = hashMapOf()

    /**
     * Show/hide widgets in title bar
     */
    fun updateToolbarVisibility() {
        // Missing LiveData values fall back to LIST and None, so the search icon shows before any
        // value is posted. For example, LIST with Searching shows only the cancel text, and LIST
        // with None shows only the search icon. GAME or Selecting hides both.
        val presentationMode: MainViewModel.Presentation = viewModel.presentationStateData.value ?: MainViewModel.Presentation.LIST
        val taskListMode: TaskListViewModel.Mode = viewModel.mode.value ?: TaskListViewModel.Mode.None

        if (presentationMode != MainViewModel.Presentation.GAME &&
            (taskListMode != TaskListViewModel.Mode.Selecting)
        ) {
            if (taskListMode == TaskListViewModel.Mode.Searching) {
                findCachedView<ImageButton>(R.id.searchIb).visibility = View.GONE
                findCachedView<TextView>(R.id.searchCancelIb).visibility = View.VISIBLE
            } else {
                findCachedView<ImageButton>(R.id.searchIb).visibility = View.VISIBLE
                findCachedView<TextView>(R.id.searchCancelIb).visibility = View.GONE
            }
        } else {
            findCachedView<ImageButton>(R.id.searchIb).visibility = View.GONE
            findCachedView<TextView>(R.id.searchCancelIb).visibility = View.GONE
        }

        // The coin counter is visible only in GAME presentation outside Selecting mode. A null
        // presentation falls to the else branch, so it behaves like LIST here.
        val presentation = viewModel.presentationStateData.value
        if (presentation == MainViewModel.Presentation.GAME) {
            if (viewModel.mode.value != TaskListViewModel.Mode.Selecting) {
                findCachedView<View>(R.id.coinLo).visibility = View.VISIBLE
            } else {
                findCachedView<View>(R.id.coinLo).visibility = View.GONE
            }
        } else {
            findCachedView<View>(R.id.coinLo).visibility = View.GONE
        }
    }

    /**
     * Safe find with caching
     *
     * This method will cache the result in the [viewCache]. Use this method if you will
     * access the view in multiple places.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T : View> findCachedView(@IdRes identifier: Int): T {
        // A missing or null cache entry triggers a fresh findViewById, and the result is stored
        // under that id. The map belongs to this activity instance, so a recreated activity starts
        // with an empty cache.
        return (viewCache[identifier]
                ?: findViewById<View>(identifier).also { viewCache[identifier] = it }) as T
    }

    /**
     * The game ending itself leaves the main screen open.
     */
    override fun exit() {
    }

    /**
     * While the view model reports a transaction, ChestFragment.items keeps its previous array.
     * Navigation to the overlay destination happens in both cases.
     */
    override fun onTasksReady(tasks: Array<Item>) {
        if (!viewModel.isTransaction) {
            ChestFragment.items = tasks
        }
        navController.navigateSafe(ActionOnlyNavDirections(R.id.vc_overlay))
    }

    /**
     * Navigate from drawer destination
     *
     * @param id Menu id in navigation drawer
     */
    fun navigateFromDrawer(@IdRes id: Int) {
        // Tags the drawer with true before closing it, so drawer callbacks that fire during the
        // close can see the mark.
        findCachedView<DrawerLayout>(R.id.drawerLo).apply {
            tag = true
            closeDrawers()
        }
        Analytics.log(Analytics.MenuNavigate.INSTANCE)
        // Dispatchers.Main posts the navigation to the main queue, so it runs after the current
        // click handler returns rather than inside it.
        GlobalScope.launch(Dispatchers.Main) {
            navController.navigate(id)
        }
    }

    /**
     * Disable the drawer and the title bar buttons
     */
    fun lockControls() {
        // lockControls and unlockControls toggle the same seven controls. When a control is added
        // to one, it must also be added to the other, or it stays locked or unlocked on its own.
        findCachedView<DrawerLayout>(R.id.drawerLo).setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        findCachedView<ImageButton>(R.id.menuIb).isEnabled = false
        findCachedView<TextImageView>(R.id.filterTiv).isEnabled = false
        findCachedView<TextImageView>(R.id.editTiv).isEnabled = false
        findCachedView<TextImageView>(R.id.presentationTiv).isEnabled = false
        findCachedView<TaskCreateButton>(R.id.createLottie).isEnabled = false
        findCachedView<ImageView>(R.id.questionnaireIv).isEnabled = false
    }

    /**
     * Enable the drawer and the title bar buttons again
     */
    fun unlockControls() {
        findCachedView<DrawerLayout>(R.id.drawerLo).setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
        findCachedView<ImageButton>(R.id.menuIb).isEnabled = true
        findCachedView<TextImageView>(R.id.filterTiv).isEnabled = true
        findCachedView<TextImageView>(R.id.editTiv).isEnabled = true
        findCachedView<TextImageView>(R.id.presentationTiv).isEnabled = true
        findCachedView<TaskCreateButton>(R.id.createLottie).isEnabled = true
        findCachedView<ImageView>(R.id.questionnaireIv).isEnabled = true
    }

    fun showMessageDialog() {
        MessageDialog(this, R.string.toast_message, R.drawable.ic_toast).show()
    }

    /**
     * Navigate to the given [task]
     *
     * @param task
     * @param isFromWaterBallScreen Indicate whether the navigation is from water ball screen
     */
    fun navigateToTask(task: Task, openFlag: Boolean, isFromWaterBallScreen: Boolean) {
        // Both actions carry the same arguments. Only the action type changes, to match the screen
        // the navigation starts from.
        if (isFromWaterBallScreen) {
            this.navController.navigateSafe(
                WaterBallToTaskDetailAction(false, false, 0, task.id, openFlag)
            )
        } else {
            this.navController.navigateSafe(
                TaskListToTaskDetailAction(false, false, 0, task.id, openFlag)
            )
        }
    }

    /**
     * Open the task detail with corresponding [taskId]
     */
    fun openTaskById(taskId: Long, openFlag: Boolean) {
        // Takes the first emission of the task flowable and maps it with TaskArrayMapper.
        // toSingle(emptyArray()) turns an empty stream into an empty result instead of an error.
        // Work runs on the io scheduler and delivers on the main thread. Both consumers wrap
        // onTaskLoaded, and a null task leads to no navigation.
        val viewModel = viewModel
        val onTaskLoaded: (Task?) -> Unit = { task ->
            task
                ?.let { navigateToTask(it, openFlag, true) }
        }
        // The subscription goes into the view model's compositeDisposable, not the activity's.
        viewModel.compositeDisposable.add(
            viewModel.arguments.database.taskDao().getTaskFlowable(taskId)
                .firstElement()
                .map(TaskArrayMapper)
                .toSingle(emptyArray())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(TaskResultConsumer(onTaskLoaded), TaskErrorConsumer(onTaskLoaded, taskId))
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // On request code 1002 with RESULT_OK, the thank-you dialog is shown and
        // questionnaire_state is stored as -1. Any other result code or request code does nothing
        // beyond the super call.
        when (requestCode) {
            1002 -> {
                if (resultCode == Activity.RESULT_OK) {
                    QuestionnaireThankDialog().show(supportFragmentManager, null)
                    preferenceManager.putInt("questionnaire_state", -1)
                }
            }
        }
    }

    /**
     * Back presses are handled in priority order. During a transaction they are swallowed. Next,
     * an open drawer is closed. Next, a non-None mode clears the selection and returns to None.
     * Only when none of these apply does the default back handling run.
     */
    override fun onBackPressed() {
        if (viewModel.isTransaction) {
            /* Nothing to do. */
        } else if (findCachedView<DrawerLayout>(R.id.drawerLo).isDrawerOpen(findCachedView<NavigationView>(R.id.menuNav))) {
            findCachedView<DrawerLayout>(R.id.drawerLo).closeDrawers()
        } else if (viewModel.mode.value!! != TaskListViewModel.Mode.None) {
            viewModel.clearSelection()
            viewModel.resetMode()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        // Both flags are read before any observer is attached, so observers that fire during
        // onCreate already see the stored values.
        this.isCoachMarkBatchEditShown = preferenceManager.getBoolean("is_coach_mark_batch_edit_shown", false)
        this.isWaterBallAmountLimitShown = preferenceManager.getBoolean("is_water_ball_amount_limit_shown", false)

        val navController = findNavController(R.id.navHost)
        this.navController = navController
        navController.addOnDestinationChangedListener(NavigationListener(this))

        setTransparentStatusBar(contentGroup = findCachedView<FrameLayout>(R.id.contentLo))

        // TitleInsetsListener receives window insets for the title bar. It works alongside the
        // transparent status bar set on contentLo above.
        ViewCompat.setOnApplyWindowInsetsListener(findCachedView<ConstraintLayout>(R.id.titleLo), TitleInsetsListener(this))

        // Disposables
        compositeDisposable.add(gamePropertyManager.themeResourceSubject.subscribe(ThemeObserver(this)))

        // Only a fresh start adds the list fragment. After a recreation the fragment manager has
        // already restored it, and adding it again would place a second copy in the container.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().let {
                it.add(R.id.taskListContainer, taskListFragment, null)
                it.show(taskListFragment)
                it.commit()
            }
        }

        // DrawerMenuClickListener and, further down, ToolbarClickListener and MainClickAction each
        // take an integer. That integer is how one listener class tells its click sources apart,
        // so these values must match what those classes expect.
        findCachedView<ImageButton>(R.id.menuIb).setOnClickListener(DrawerMenuClickListener(0, this))

        // Setup DrawerListener
        findCachedView<DrawerLayout>(R.id.drawerLo).addDrawerListener(
            DrawerStateListener(
                this
            )
        )

        findCachedView<ConstraintLayout>(R.id.menuCtaLo).setOnClickListener(DrawerMenuClickListener(1, this))

        // Collection
        findCachedView<TextImageView>(R.id.menuCollectionTiv).setOnClickListener(DrawerMenuClickListener(2, this))

        // Statistics
        findCachedView<TextImageView>(R.id.menuStatisticsTiv).setOnClickListener(DrawerMenuClickListener(3, this))

        // Completed
        findCachedView<TextImageView>(R.id.menuDoneTiv).setOnClickListener(DrawerMenuClickListener(4, this))

        // Tag List
        findCachedView<TextImageView>(R.id.menuTagTiv).setOnClickListener(DrawerMenuClickListener(5, this))

        // Settings
        findCachedView<TextImageView>(R.id.menuSettingTiv).setOnClickListener(DrawerMenuClickListener(6, this))

        // App Logo
        findCachedView<ImageView>(R.id.logoIv).setOnClickListener(
            TrackingClickListener(Analytics.ButtonClick.INSTANCE, MainClickAction(this))
        )

        // NullSafeObserver wraps each observer attached in this method, except the one for
        // openTaskEventsData.
        viewModel.startupFlagData.observe(this, NullSafeObserver(StartupFlagObserver(this)))

        findCachedView<TextImageView>(R.id.filterTiv).setOnClickListener(ToolbarClickListener(1, this))
        findCachedView<ImageButton>(R.id.searchIb).setOnClickListener(
            TrackingClickListener(Analytics.ButtonClick.INSTANCE, MainClickAction(1, this))
        )
        findCachedView<TextView>(R.id.searchCancelIb).setOnClickListener(
            TrackingClickListener(Analytics.ButtonClick.INSTANCE, MainClickAction(2, this))
        )

        findCachedView<TextView>(R.id.selectAllTxt).setOnClickListener(ToolbarClickListener(2, this))
        findCachedView<TextImageView>(R.id.editTiv).setOnClickListener(
            TrackingClickListener(Analytics.ButtonClick.INSTANCE, MainClickAction(3, this))
        )

        findCachedView<ImageButton>(R.id.editEndIb).setOnClickListener(
            TrackingClickListener(Analytics.ButtonClick.INSTANCE, MainClickAction(4, this))
        )
        findCachedView<ImageButton>(R.id.editDateIb).setOnClickListener(ToolbarClickListener(3, this))
        findCachedView<ImageButton>(R.id.editDoneIb).setOnClickListener(EditDoneClickListener(this))
        findCachedView<ImageButton>(R.id.editTagIb).setOnClickListener(ToolbarClickListener(0, this))
        findCachedView<ImageButton>(R.id.editDeleteIb).setOnClickListener(DeleteClickListener(this))
        findCachedView<TextImageView>(R.id.presentationTiv).setOnClickListener(
            TrackingClickListener(Analytics.PresentationToggle.INSTANCE, MainClickAction(0, this))
        )
        findCachedView<TaskCreateButton>(R.id.createLottie).listener = TaskCreateListener(this)

        // Questionnaire button
        val preferences = preferenceManager
        // The questionnaire subject is shared through preferences.subjects. The first activity to
        // get here creates it and seeds it with the stored int, defaulting to 0. Later activities
        // reuse it, so they start from its latest value rather than from a fresh preference read.
        @Suppress("UNCHECKED_CAST")
        var questionnaireState = preferences.subjects["questionnaire_state"] as BehaviorSubject<Int>?
        if (questionnaireState == null) {
            questionnaireState = BehaviorSubject.create<Int>()
            preferences.subjects["questionnaire_state"] = questionnaireState
            questionnaireState.onNext(preferences.getInt("questionnaire_state", 0))
        }
        // Values are observed on the main thread because QuestionnaireObserver touches views.
        // Errors go to QuestionnaireErrorHandler instead of crashing the subscription.
        compositeDisposable.add(
            questionnaireState
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(QuestionnaireObserver(this), QuestionnaireErrorHandler)
        )

        // presentationStateData gets a second observer, MainPresentationHandler, further down.
        // Every presentation change reaches both.
        viewModel.presentationStateData.observe(this, NullSafeObserver(PresentationObserver(this)))

        viewModel.surveyAnsweredData.observe(this, NullSafeObserver(SurveyAnsweredObserver(this)))

        viewModel.promoEventsData.observe(this, NullSafeObserver(PromoEventObserver(this)))

        /**
         * Startup Dialogs
         */
        if (!viewModel.isTransaction) {
            showStartupDialogs()
        }

        viewModel.presentationStateData.observe(this, NullSafeObserver(MainPresentationHandler(this)))

        viewModel.progressEventsData.observe(this, NullSafeObserver(CoinUpdateObserver(this)))

        viewModel.mode.observe(this, NullSafeObserver(ModeObserver(this)))

        viewModel.selectedTasksLive.observe(this, NullSafeObserver(SelectedTasksObserver(this)))

        taskFilterViewModel.groupData.observe(this, NullSafeObserver(TaskFilterObserver(this)))

        viewModel.filteredTasksData.observe(this, NullSafeObserver(FilteredTasksObserver(this)))

        viewModel.infoEventsData.observe(this, NullSafeObserver(InformationEventObserver(this)))

        viewModel.selectedIdsData.observe(this, NullSafeObserver(SelectedIdsObserver(this)))

        // Every change made in the date dialog is saved to the tasks it was opened for.
        taskDateViewModel.dateValuesResultLiveData.observeEvent(this) { dateValues ->
            if (batchDateTasks.isNotEmpty()) {
                batchDateTasks.forEach { it.updateDateValues(dateValues) }
                viewModel.updateTasks(batchDateTasks)
                viewModel.clearSelection()
            }
        }

        tagPickerViewModel.tagResult.observeEvent(this) { tag ->
            if (!viewModel.isSelectionEmpty) {
                // toList copies the selection, so the later clearSelection call cannot empty the
                // list being saved.
                val tasks = viewModel.selectedTasks.toList()
                tasks.forEach { it.changeTagTo(tag) }
                viewModel.updateTasks(tasks)
                viewModel.clearSelection()
            }
        }

        viewModel.flagEventsData.observe(this, NullSafeObserver(FlagObserver(this)))

        viewModel.openTaskEventsData.observe(this, OpenTaskObserver(this))

        // A missing task id reads as the -1 default, and only ids above zero open a task. The
        // reminder flag is passed on as openFlag.
        val taskId = intent?.extras?.getLong(EXTRA_TASK_ID, -1L)
        if (taskId != null && taskId > 0L) {
            openTaskById(taskId, intent?.extras?.getBoolean(EXTRA_IS_FROM_REMINDER, false) ?: false)
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Same handling as in onCreate, but for an intent delivered to the running activity.
        val taskId = intent?.extras?.getLong(EXTRA_TASK_ID, -1L)
        if (taskId != null && taskId > 0L) {
            openTaskById(taskId, intent?.extras?.getBoolean(EXTRA_IS_FROM_REMINDER, false) ?: false)
        }
    }

    override fun onStart() {
        super.onStart()
        // Start a Background Service

        // Check if it has already been synced for an hour
        val dataSyncManager = viewModel.arguments
        val ctx = dataSyncManager.context
        val lastSyncMillis = dataSyncManager.preferenceManager.getLong("last_sync_time", 0L)
        val lastSync = DateTime(lastSyncMillis)
        // last_sync_time defaults to 0, so the first run always syncs. Otherwise a sync starts
        // only when more than 3,600,000 ms (one hour) have passed. For example, a last sync 59
        // minutes ago is skipped, while one 61 minutes ago proceeds.
        if (lastSync.plusMillis(3600000).isBeforeNow) {
            Timber.d("Start sync routine from last sync at $lastSync")

            var skipReason: String? = null

            val connectivityManager = ctx.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

            // A null activeNetworkInfo means there is no network. The login check runs only when a
            // network exists. The service starts only when neither check sets a skip reason.
            // last_sync_time is not written here.
            if (connectivityManager.activeNetworkInfo == null)
                skipReason = "No connecting. Skip sync."
            else if (!SessionManager.isLoggedIn())
                skipReason = "No login. Skip sync."

            if (skipReason != null) {
                Timber.d(skipReason)
            } else {
                // Start
                val intent = Intent(ctx, DataSyncService::class.java)
                intent.action = "ACTION_FULL_SYNC"
                ctx.startService(intent)
            }
        }

        // The start of a screen is logged only for GAME or LIST, so a null presentation logs
        // nothing.
        when (viewModel.presentationStateData.value) {
            MainViewModel.Presentation.GAME -> analyticsTools.logStartScreen(this, "task_ball_view")
            MainViewModel.Presentation.LIST -> analyticsTools.logStartScreen(this, "task_list_view")
            else -> {}
        }
    }

    override fun onStop() {
        super.onStop()

        // Ends the screen logged in onStart, then flushes tracked events.
        analyticsTools.logEndScreen(this, null)
        eventTracker.flush(false, true)
    }

    fun showStartupDialogs() {
        // Show Christmas Dialog
        if (preferenceManager.getBoolean("is_xmas_decoration_enabled", false)
            && !preferenceManager.getBoolean("is_2019_xmas_dialog_shown", false)
        ) {
            // Shown only while decoration is enabled and the shown flag is still false. Neither
            // flag is written in this method.
            XmasDialog().show(supportFragmentManager, null)
        }

        val qqGroupId = preferenceManager.getString("android_beta_qq_group_id", "") ?: ""

        // Show QQ Group, only in the "china" build (this build is "global")
        if ("global" == "china"
            && viewModel.startupFlagData.value == true
            && !qqGroupId.isBlank()
            && !preferenceManager.getBoolean("is_beta_invitation_shown", false)
        ) {
            val title = getString(R.string.dialog_beta_invitaion_title)
            val message = getString(R.string.dialog_beta_invitaion_content)
            val iconId = R.drawable.ic_popup_dialog
            val qqLabel = getString(R.string.dialog_beta_invitaion_copy_btn)
            val qqInfo = getString(R.string.dialog_beta_invitaion_qq, qqGroupId)
            val closeBtn = getString(R.string.common_btn_cancel)
            showConfirmDialogDefault(
                title, message, iconId, qqLabel, closeBtn, qqInfo, Color.parseColor("#42AFCA"), false,
                BetaDismissListener(this),
                BetaClickListener(this, qqGroupId)
            )
        }


        // Show New Version Announcement
        if (viewModel.startupFlagData.value == true
            && preferenceManager.getBoolean("is_new_version_announcement_enabled", false)
            && !preferenceManager.getBoolean("is_new_version_announcement_shown", false)
        ) {
            // Requires the startup flag to be true, the announcement to be enabled, and the shown
            // flag to be unset. The shown flag is not written here.
            val header = getString(R.string.dialog_v2_coming_soon_title)
            val body = getString(R.string.dialog_v2_coming_soon_content)
            val iconId = R.drawable.ic_popup_dialog
            val closeBtn = getString(R.string.common_btn_ok)

            showInfoDialog(
                header, body, iconId, closeBtn,
                cancelClick = VersionAnnouncementListener(this)
            )
        }
    }

    /**
     * With true, one coach step is shown, then the edit button is highlighted and
     * BatchEditShowcaseCallback handles what follows. With false, a details step is shown, after
     * which the preference flag is persisted.
     */
    fun showBatchEditTutorial(isEntered: Boolean) {
        if (isEntered) {
            val title = getString(R.string.tutorial_batch_edit)
            CoachMarkStep(title, isCancelable = false).show(this, 0L) {
                // Highlight the edit button
                val target = ShowcaseTarget()
                val editTiv = findCachedView<TextImageView>(R.id.editTiv)
                target.targetView = editTiv
                // The edit button's drawing rect is in its own coordinates.
                // offsetDescendantRectToMyCoords maps it into the coordinates of
                // android.R.id.content, so the highlight lines up with the button however deeply
                // it is nested.
                val rect = Rect()
                editTiv.getDrawingRect(rect)
                editTiv.rootView.findViewById<ViewGroup>(android.R.id.content)!!
                    .offsetDescendantRectToMyCoords(editTiv, rect)
                target.bounds.set(rect)
                // A 10 dp corner radius converted to pixels, for example 20 px at density 2.0.
                target.shape = RoundedShape(resources.displayMetrics.density * 10.0f)
                target.color = ContextCompat.getColor(this, R.color.coach_mark_background)
                target.dismissStrategy = ShowcaseTarget.DismissStrategy.TouchTarget
                target.handType = ShowcaseTarget.HandType.Click
                ShowcaseController(target).show(this, callback = BatchEditShowcaseCallback(this))
            }
        } else {
            val title = getString(R.string.tutorial_batch_edit_details)
            CoachMarkStep(title, isCancelable = false).show(this, 0L) {
                // Only the preference is set to true here. The isCoachMarkBatchEditShown field
                // keeps its old value until it is read again in onCreate.
                preferenceManager.putBoolean("is_coach_mark_batch_edit_shown", true)
            }
        }
    }

    /**
     * The button shows only when all six conditions hold: the survey is enabled, the variant is 0,
     * the user is eligible, the locale country is TW, the presentation is GAME and the data
     * container is hidden. For example, switching from GAME to LIST hides it.
     */
    fun updateQuestionnaireButton(abTestVariant: Int, presentation: MainViewModel.Presentation, showDataContainer: Boolean) {
        val enabled = preferenceManager.getBoolean("is_2019_fall_survey_enabled", false)

        val availableRegion = Locale.getDefault().country == "TW"

        if (enabled
            && abTestVariant == 0
            && viewModel.isSurveyEligible()
            && availableRegion
            && presentation == MainViewModel.Presentation.GAME
            && !showDataContainer
        ) {
            findCachedView<ImageView>(R.id.questionnaireIv).visibility = View.VISIBLE
            findCachedView<ImageView>(R.id.questionnaireIv).bindClick(Analytics.ButtonClick.INSTANCE) {
                QuestionnaireDialog().show(supportFragmentManager, null)
            }
        } else {
            findCachedView<ImageView>(R.id.questionnaireIv).visibility = View.GONE
            // Clearing the listener leaves a hidden button with no click handler, so a stale click
            // cannot open the dialog.
            findCachedView<ImageView>(R.id.questionnaireIv).setOnClickListener(null)
        }
    }
}
