/*
 * Builds the task home screen: it inflates a layout, assembles its binding objects by hand, and
 * wires two task lists (scheduled and unscheduled), an edit panel shown while tasks are selected,
 * a bottom bar, a plan panel and a tab switch. State comes from view models scoped to this
 * fragment, to the activity and to the parent fragment. Their flows are handed to action objects,
 * which are collected while the view exists. The adapters report clicks, drops, swipes and
 * selection back through the TaskListAdapter.Callback overrides, which navigate or launch jobs on
 * the home view model. onCreateView must run before onViewCreated, because it assigns binding and
 * almost every other member reads it.
 */
package com.fensalix.waterapp.feature.task

import android.animation.ArgbEvaluator
import android.content.Context
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.Space
import android.widget.TextView
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.AdapterSyncJob
import app.AppEvents
import app.BaseViewModel
import app.DateTimePickerViewModel
import app.DefaultDialogCallback
import app.DeleteTaskJob
import app.DragStateAction
import app.EditPanelVisibilityAction
import app.FragmentPostRunnable
import app.GroupByAction
import app.HasSelectionFlow
import app.HighlightAction
import app.HomeStateAction
import app.InsetsChangedListener
import app.ItemDiffer
import app.KeyboardState
import app.LayoutTaskBottomBarBinding
import app.LayoutTaskEditPanelBinding
import app.LayoutTaskListBinding
import app.LayoutTaskListTabBinding
import app.LayoutTaskPlanPanelBinding
import app.ListClickListener
import app.LoadTasksJob
import app.NotificationChannels
import app.PermissionHelper
import app.ScheduledItemListener
import app.ScheduledListJob
import app.ScheduledTaskAdapter
import com.fensalix.waterapp.feature.task.SettingsProvider
import app.SharedEventAction
import app.SharedStateAction
import app.TabSelectedCallback
import app.TabTransitionListener
import app.Tag
import app.Task
import app.TaskDragHelper
import app.TaskDropJob
import app.TaskEditDirections
import app.TaskGroup
import app.TaskHomeButtonListener
import app.TaskHomeClickListener
import app.TaskHomeEntryListener
import app.TaskHomeIconListener
import app.TaskHomeStartJob
import app.TaskHomeViewModel
import app.TaskItemDiff
import app.TaskListAction
import app.TaskListAdapter
import app.TaskListHeaderJob
import app.TaskSchedule
import app.TaskSharedSecondaryViewModel
import app.TaskSharedViewModel
import app.TaskSyncJob
import app.UnscheduledListJob
import app.UnscheduledTaskAdapter
import app.ViewEndAction
import app.ViewStartAction
import app.bindTaskPlanPanel
import app.colorOf
import app.confirmDeleteRepeatingTask
import app.getColorCompat
import app.insetsControllerOf
import app.InsetsController
import app.isPermissionGranted
import app.isRepeating
import app.navigateWith
import app.safeNavigate
import app.safeNavigateTo
import app.showCancelGreatTaskConfirmDialog
import app.showNotificationPermissionDialog
import app.tagDirections
import app.taskDetailDirections
import app.toArgbInt
import com.fensalix.waterapp.analytics.task.TaskListAnalyzer
import com.fensalix.waterapp.core.base.BackAwareBaseFragment
import com.fensalix.waterapp.core.base.BaseFragment
import com.fensalix.waterapp.core.base.launchWithLifecycle
import com.fensalix.waterapp.core.base.viewLifecycle
import com.fensalix.waterapp.core.notification.NotificationChannelManager
import com.fensalix.waterapp.feature.task.databinding.FragmentTaskHomeBinding
import com.fensalix.waterapp.ui.TaskListTabMotionLayout
import com.fensalix.waterapp.ui.TextImageView
import kotlin.coroutines.resume
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import org.joda.time.LocalDate
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel

/**
 * Acts as the callback for both task adapters. The listener, job and action objects created in
 * onViewCreated receive this fragment as an argument, so its public members can be reached from
 * them.
 */
class TaskHomeFragment : BackAwareBaseFragment(false), TaskListAdapter.Callback {

    /**
     * Holds the keyboard height that onStateChanged last applied to bottomGuideline, in the units
     * KeyboardState reports. It starts at 0.
     */
    var lastGuidelineEnd = 0

    /**
     * Stays null until something assigns it. handleBack reads its state to decide whether Back
     * hides the sheet or finishes the activity.
     */
    var bottomSheetHelper: TaskListBottomSheetEffectHelper? = null

    /**
     * Holds the collector started by pickDateTime, so that a later pick can cancel the earlier
     * collector before starting its own.
     */
    var pickDateJob: Job? = null

    /**
     * If this is set, onDestroyView removes it from the decor view's insets controller.
     */
    var windowInsetsListener: InsetsChangedListener? = null

    /**
     * This view model is scoped to this fragment. The lazy delegate uses no synchronization, so
     * the first access has to come from a single thread. Each of the four view models is
     * registered with the base fragment when it is a BaseViewModel.
     */
    val homeViewModel: TaskHomeViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel<TaskHomeViewModel>(owner = { ViewModelOwner.from(this) }).also {
            if (it is BaseViewModel) registerViewModel(it)
        }
    }

    /**
     * This view model is scoped to the activity, so other screens in that activity share the
     * instance. requireActivity throws if this is first read before the fragment is attached.
     */
    val taskSharedViewModel: TaskSharedViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel<TaskSharedViewModel>(owner = { ViewModelOwner.from(requireActivity()) }).also {
            if (it is BaseViewModel) registerViewModel(it)
        }
    }

    /**
     * This view model is scoped to the parent fragment. requireParentFragment throws if this
     * fragment is not nested inside another fragment.
     */
    val secondaryViewModel: TaskSharedSecondaryViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel<TaskSharedSecondaryViewModel>(owner = { ViewModelOwner.from(requireParentFragment()) }).also {
            if (it is BaseViewModel) registerViewModel(it)
        }
    }

    /**
     * This view model is also parent-scoped. pickDateTime sets the initial schedule on it and
     * collects its result flow.
     */
    val dateTimeViewModel: DateTimePickerViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel<DateTimePickerViewModel>(owner = { ViewModelOwner.from(requireParentFragment()) }).also {
            if (it is BaseViewModel) registerViewModel(it)
        }
    }

    /**
     * Serves the TASK notification channel. It is registered with this fragment in onCreate, which
     * comes before the requestPermission call made from onViewCreated.
     */
    val permissionHelper = PermissionHelper(NotificationChannels.Type.TASK)

    /**
     * This delegate is tied to the view lifecycle. It is assigned in onCreateView, and the methods
     * that read it must only run while a view exists.
     */
    var binding: FragmentTaskHomeBinding by viewLifecycle()

    /**
     * Evaluated once when the fragment is constructed, so it keeps the same date if the fragment
     * lives past midnight.
     */
    val today: LocalDate = LocalDate.now()

    val settingsProvider: SettingsProvider by inject()

    /**
     * A single helper shared by both list adapters and the plan panel. Its dragState flow feeds
     * DragStateAction.
     */
    val taskDragHelper = TaskDragHelper()

    private val backEventFilter = BackEventFilter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        permissionHelper.register(this)
    }

    /**
     * Looks up each required view by id and passes it into the binding constructors. A missing id
     * throws right away here instead of failing later on first use.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_task_home, container, false)

        // The barrier is only checked for presence. The same holds for the divider space, divider
        // line, middle guideline, tab space and list barrier below; none of them is stored in a
        // binding.
        view.requireChild<Barrier>(R.id.barrier)
        val bottomGuideline = view.requireChild<Guideline>(R.id.bottomGuideline)
        val bottomBar = LayoutTaskBottomBarBinding.bind(view.requireChild<View>(R.id.bottomBar))
        val editMask = view.requireChild<View>(R.id.editMask)

        val editPanelView = view.requireChild<View>(R.id.editPanelLo)
        val calendarIb = editPanelView.requireChild<ImageButton>(R.id.calendarIb)
        val completeIb = editPanelView.requireChild<ImageButton>(R.id.completeIb)
        val deleteIb = editPanelView.requireChild<ImageButton>(R.id.deleteIb)
        val editIb = editPanelView.requireChild<ImageButton>(R.id.editIb)
        val tagIb = editPanelView.requireChild<ImageButton>(R.id.tagIb)
        // The cast requires the panel root to be a ConstraintLayout; any other type throws
        // ClassCastException.
        val editPanelLo = LayoutTaskEditPanelBinding(
            editPanelView as ConstraintLayout,
            calendarIb, completeIb, deleteIb, editIb, tagIb
        )

        val taskListView = view.requireChild<View>(R.id.taskListLo)
        val backToTodayIb = taskListView.requireChild<ImageButton>(R.id.backToTodayIb)
        val backlogIb = taskListView.requireChild<ImageButton>(R.id.backlogIb)
        val headerBg = taskListView.requireChild<View>(R.id.headerBg)
        val divider = taskListView.requireChild<View>(R.id.divider)
        taskListView.requireChild<Space>(R.id.dividerSpace)
        taskListView.requireChild<View>(R.id.dividerLine)
        taskListView.requireChild<Guideline>(R.id.middleGuideline)
        val filterTiv = taskListView.requireChild<TextImageView>(R.id.filterTiv)
        val monthTxt = taskListView.requireChild<TextView>(R.id.monthTxt)
        val scheduledTasksRv = taskListView.requireChild<RecyclerView>(R.id.scheduledTasksRv)

        val tabView = taskListView.requireChild<View>(R.id.tab)
        val scheduledTxt = tabView.requireChild<TextView>(R.id.scheduledTxt)
        val tabIndicator = tabView.requireChild<View>(R.id.tabIndicator)
        val unscheduledTxt = tabView.requireChild<TextView>(R.id.unscheduledTxt)
        // The tab root must be a TaskListTabMotionLayout, because TabTransitionListener and
        // updateTabColors drive its transitions.
        val tab = LayoutTaskListTabBinding(
            tabView as TaskListTabMotionLayout,
            scheduledTxt, tabIndicator, unscheduledTxt
        )

        taskListView.requireChild<Space>(R.id.tabSpace)
        taskListView.requireChild<Barrier>(R.id.listBarrier)
        val listTopGuideline = taskListView.requireChild<Guideline>(R.id.listTopGuideline)
        val unscheduledTasksRv = taskListView.requireChild<RecyclerView>(R.id.unscheduledTasksRv)
        val taskListLo = LayoutTaskListBinding(
            taskListView as ConstraintLayout,
            backToTodayIb, backlogIb, headerBg, divider, filterTiv, monthTxt,
            scheduledTasksRv, tab, listTopGuideline, unscheduledTasksRv
        )

        val taskPlanPanelLo = LayoutTaskPlanPanelBinding.bind(view.requireChild<View>(R.id.taskPlanPanelLo))
        val topGuideline = view.requireChild<Guideline>(R.id.topGuideline)

        // This assignment is what makes binding readable in onViewCreated and in the rest of the
        // class.
        binding = FragmentTaskHomeBinding(
            view as ConstraintLayout,
            bottomGuideline, bottomBar, editMask, editPanelLo, taskListLo, taskPlanPanelLo, topGuideline
        )
        return binding.root
    }

    // Finds a view of the layout, failing like a generated view binding when it is missing
    private fun <T : View> View.requireChild(id: Int): T =
        ViewBindings.findChildViewById<T>(this, id)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

    /**
     * If windowInsetsListener was never set, or the decor view has no insets controller, this does
     * nothing beyond the super call.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        windowInsetsListener?.let { listener ->
            insetsControllerOf(requireActivity().window.decorView)?.let { it.impl.removeListener(listener) }
        }
    }

    /**
     * Wiring runs in this order: the start job, the edit panel, the bottom bar, the plan panel and
     * drag state, the sync job, the tabs and lists, the event flows and the permission prompt.
     * LoadTasksJob is launched last, after every collector has been launched.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val rootBinding = binding
        super.onViewCreated(view, savedInstanceState)
        val viewBinding = binding
        viewScope().launch(block = TaskHomeStartJob(this, null))

        // Bind click listeners to edit panel
        val editPanelLo = viewBinding.editPanelLo
        // Shows or hides the edit panel as the selected tasks change. onTaskSelected and
        // onTaskDeselected write to this same flow.
        HasSelectionFlow(homeViewModel.selection.selectedFlow)
            .onEach(EditPanelVisibilityAction(editPanelLo, null))
            .launchIn(viewScope())
        // The same listener classes are reused with a different integer for each button. For
        // example, TaskHomeClickListener takes 2 for complete, 3 for edit, 0 for the edit mask and
        // 1 for backlog, so each integer has to stay paired with its own button.
        editPanelLo.completeIb.setOnClickListener(TaskHomeClickListener(this, 2))
        editPanelLo.deleteIb.setOnClickListener(TaskHomeEntryListener(this, 1))
        editPanelLo.calendarIb.setOnClickListener(TaskHomeButtonListener(this, 2))
        editPanelLo.tagIb.setOnClickListener(TaskHomeIconListener(this, 1))
        editPanelLo.editIb.setOnClickListener(TaskHomeClickListener(this, 3))
        viewBinding.bottomBar.entryTiv.setOnClickListener(TaskHomeEntryListener(this, 0))
        homeViewModel.uiState
            .onEach(HomeStateAction(this, viewBinding, null))
            .launchWithLifecycle(viewLifecycleOwner)

        // Bottom bar colors depend on the dark mode setting
        val bottomBar = viewBinding.bottomBar
        // Dark mode is read only once, so changing the setting while the view exists does not
        // recolor the bar. The light theme takes its colors from resources, and the dark theme
        // uses fixed ARGB constants converted through colorOf and toArgbInt.
        val isDarkMode = settingsProvider.isDarkMode
        val backgroundColor =
            if (!isDarkMode) getColorCompat(R.color.bottomBarBackground) else toArgbInt(colorOf(4280431476L))
        val contentColor =
            if (!isDarkMode) getColorCompat(R.color.bottomBarContent) else toArgbInt(colorOf(4288656639L))
        val buttonContentColor = if (!isDarkMode) -1 else toArgbInt(colorOf(4288656639L))
        val buttonColor =
            if (!isDarkMode) getColorCompat(R.color.bottomBarButton) else toArgbInt(colorOf(4282472100L))
        bottomBar.root.setBackgroundColor(backgroundColor)
        // The backlog button is hidden, while the label and icon buttons are shown and share
        // buttonColor and buttonContentColor.
        bottomBar.backlogBtn.visibility = View.GONE
        bottomBar.labelBtn.apply {
            visibility = View.VISIBLE
            setTextColor(buttonContentColor)
            backgroundTintList = ColorStateList.valueOf(buttonColor)
            setOnClickListener(TaskHomeButtonListener(this@TaskHomeFragment, 0))
        }
        bottomBar.iconBtn.apply {
            visibility = View.VISIBLE
            compoundDrawableTintList = ColorStateList.valueOf(buttonContentColor)
            backgroundTintList = ColorStateList.valueOf(buttonColor)
            setOnClickListener(TaskHomeIconListener(this@TaskHomeFragment, 0))
        }
        bottomBar.entryTiv.apply {
            setDrawableTint(contentColor)
            setTextColor(contentColor)
        }

        // The plan panel gets the same drag helper as the lists, plus the view model's
        // planPanelState.
        bindTaskPlanPanel(viewBinding.taskPlanPanelLo, viewScope(), taskDragHelper, homeViewModel.planPanelState)
        taskDragHelper.dragState
            .onEach(DragStateAction(this, viewBinding, null))
            .launchWithLifecycle(viewLifecycleOwner)
        // The sync job runs on the IO dispatcher, so it must not touch views directly.
        viewScope().launch(Dispatchers.IO, block = TaskSyncJob(this, null))
        taskSharedViewModel.sharedState()
            .onEach(SharedStateAction(this, viewBinding, null))
            .launchWithLifecycle(viewLifecycleOwner)
        // Posting the runnable to the root view means it runs on the main thread after
        // onViewCreated has returned, not inside it.
        rootBinding.root.post(FragmentPostRunnable(3, this, rootBinding))
        rootBinding.editMask.setOnClickListener(TaskHomeClickListener(this, 0))

        val taskListLo = binding.taskListLo
        taskListLo.backlogIb.setOnClickListener(TaskHomeClickListener(this, 1))

        // Tab between scheduled and unscheduled tasks
        val tab = taskListLo.tab
        val onTabSelected = TabSelectedCallback(this)
        // ArgbEvaluator blends two colors channel by channel: at fraction 0.5, each channel lands
        // halfway between the two. TabTransitionListener receives it together with the selected
        // and normal colors.
        val evaluator = ArgbEvaluator()
        val selectedColor = getColorCompat(R.color.materialG1)
        val normalColor = getColorCompat(R.color.materialG5)
        tab.root.addTransitionCallback(
            TabTransitionListener(tab, evaluator, selectedColor, normalColor, this, onTabSelected)
        )
        viewScope().launch(block = TaskListHeaderJob(this, taskListLo, null))

        // The scheduled adapter also gets a differ and DragConfig(3), while the unscheduled one
        // gets only the drag helper and this callback. Each list gets its own
        // TaskListLayoutManager, so smooth scrolls snap the target item to the top.
        val unscheduledAdapter = UnscheduledTaskAdapter(taskDragHelper, this)
        taskListLo.unscheduledTasksRv.adapter = unscheduledAdapter
        taskListLo.unscheduledTasksRv.layoutManager = TaskListLayoutManager(requireContext())
        val scheduledAdapter = ScheduledTaskAdapter(
            taskDragHelper,
            this,
            ItemDiffer(TaskItemDiff(this)),
            TaskListAdapter.DragConfig(3)
        )
        taskListLo.scheduledTasksRv.adapter = scheduledAdapter
        taskListLo.scheduledTasksRv.layoutManager = TaskListLayoutManager(requireContext())
        // Both lists are attached to the same drag helper, each with its adapter passed for both
        // of the attach parameters.
        taskDragHelper.attach(taskListLo.scheduledTasksRv, scheduledAdapter, scheduledAdapter)
        taskDragHelper.attach(taskListLo.unscheduledTasksRv, unscheduledAdapter, unscheduledAdapter)
        // Receives both adapters, which are created just above.
        viewScope().launch(block = AdapterSyncJob(this, scheduledAdapter, unscheduledAdapter, null))
        scheduledAdapter.itemListener = ScheduledItemListener(this)
        taskListLo.backToTodayIb.setOnClickListener(ListClickListener(7, taskListLo))
        taskListLo.filterTiv.setOnClickListener(TaskHomeButtonListener(this, 1))

        // Task events from the view model are applied to both adapters through TaskListAction.
        homeViewModel.taskEvents
            .onEach(TaskListAction(this, scheduledAdapter, unscheduledAdapter, null))
            .launchWithLifecycle(viewLifecycleOwner)
        viewScope().launch(block = UnscheduledListJob(this, unscheduledAdapter, null))
        viewScope().launch(block = ScheduledListJob(this, scheduledAdapter, null))
        // Only the scheduled list receives highlight updates.
        homeViewModel.highlightedTask
            .onEach(HighlightAction(scheduledAdapter, null))
            .launchWithLifecycle(viewLifecycleOwner)
        // GroupByAction gets both adapters and the header binding, because a change of grouping
        // affects both lists and the header.
        homeViewModel.listState
            .onEach(GroupByAction(unscheduledAdapter, scheduledAdapter, this, taskListLo, null))
            .launchWithLifecycle(viewLifecycleOwner)
        // Like the selection flow, these events are collected on viewScope with launchIn instead
        // of launchWithLifecycle.
        taskSharedViewModel.events()
            .onEach(SharedEventAction(this, null))
            .launchIn(viewScope())

        // Ask for the notification permission when tasks with reminders show up
        viewScope().launch {
            // Runs on every emission of tasksWithReminder. The permission counts as granted only
            // when POST_NOTIFICATIONS is granted and the helper's channel is enabled. Otherwise
            // the coroutine waits for the explanation dialog's callback, and the isActive check
            // keeps that callback from resuming twice.
            homeViewModel.tasksWithReminder.collect { _ ->
                val helper = permissionHelper
                val context = requireContext()
                val granted = isPermissionGranted(context, "android.permission.POST_NOTIFICATIONS") &&
                        NotificationChannelManager(context).isChannelEnabled(helper.channel, true)
                if (!granted) {
                    suspendCancellableCoroutine<Unit> { continuation ->
                        showNotificationPermissionDialog(this@TaskHomeFragment, false) {
                            if (continuation.isActive) {
                                continuation.resume(Unit)
                            }
                        }
                    }
                }
                // Reached once the dialog closes, or immediately when the permission is already
                // granted. The second lambda shows the dialog again, with true and
                // DefaultDialogCallback.
                permissionHelper.requestPermission(
                    this@TaskHomeFragment,
                    {},
                    { showNotificationPermissionDialog(this@TaskHomeFragment, true, DefaultDialogCallback) },
                    {}
                )
            }
        }

        val viewModel = homeViewModel
        // Loading runs on the view model's background scope, not on viewScope.
        viewModel.backgroundScope().launch(block = LoadTasksJob(viewModel, null))
    }

    /**
     * Moves bottomGuideline only while home is the current destination, or when the keyboard is
     * lower than the last applied height. Example on another screen: a last value of 800 and a new
     * height of 0 gives 800 > 0, so the guideline drops to 0; a rise from 0 to 800 there is
     * ignored.
     */
    override fun onStateChanged(state: KeyboardState) {
        val viewBinding = binding
        val isOnHome = navController().currentDestination?.id == R.id.taskHomeFragment
        if (isOnHome || lastGuidelineEnd > state.height) {
            viewBinding.bottomGuideline.setGuidelineEnd(state.height)
            lastGuidelineEnd = state.height
        }
    }

    /**
     * Takes the top offset from BaseFragment.windowInsets and uses 0 when no insets have been
     * recorded yet.
     */
    override fun onTopInsetChanged(topInset: Int) {
        binding.topGuideline.setGuidelineBegin(BaseFragment.windowInsets.value?.systemWindowInsetTop ?: 0)
    }

    /**
     * If the sheet is Shown, Back only hides it. In every other state, including a null helper,
     * Back finishes the whole activity.
     */
    override fun handleBack() {
        val helper = bottomSheetHelper
        if (helper?.state == TaskListBottomSheetEffectHelper.State.Shown) {
            helper?.hide()
            return
        }
        requireActivity().finish()
    }

    /**
     * The filter lets only AppEvents.Event.Back through.
     */
    override fun eventFilter(): BaseFragment.EventFilter = backEventFilter

    /**
     * Converts 100 dp to whole pixels and negates it. For example, density 2.625 gives 262.5,
     * which roundToInt makes 263, so the result is -263f.
     */
    fun getSheetOffsetPx(): Float {
        val displayMetrics = requireContext().resources.displayMetrics
        return -(displayMetrics.density * 100.0f).roundToInt().toFloat()
    }

    /**
     * A repeat instance opens the edit screen for its parent series, and the !! throws if
     * repeatParentId is null. Any other task opens the detail screen with the quickAdd flag.
     */
    fun openTask(task: Task, quickAdd: Boolean) {
        if (task.isRepeatInstance) {
            // Registering again with the same key replaces the earlier listener, so repeated opens
            // do not stack listeners. Bundle.getLong returns 0 for a missing key, and takeIf then
            // turns that into null, so no navigation happens.
            setFragmentResultListener("request_back_to_origin") { resultKey, bundle ->
                if (resultKey == "request_back_to_origin") {
                    val originTaskId = bundle.getLong("origin_task_id").takeIf { it > 0L }
                    if (originTaskId != null) {
                        navController().navigateWith(ReturnToOriginAction(this, originTaskId, quickAdd))
                    }
                }
            }
            navController().safeNavigate(
                TaskEditDirections(task.dateTime, false, true, task.repeatParentId!!, null)
            )
        } else {
            navController().safeNavigate(taskDetailDirections(task.id, quickAdd))
        }
    }

    override fun onTaskClick(task: Task) {
        openTask(task, false)
    }

    /**
     * Hands the drop to TaskDropJob on the view model's scope, so the job is not tied to the view.
     * The job gets pickDateTime with onlyCalendar and notifyOnDismiss both true, plus the confirm
     * dialog, so it can ask the user during the drop. The analytics call runs right after the
     * launch, without waiting for the job.
     */
    override fun onTaskDrop(groupBy: GroupBy, task: Task, group: TaskGroup?, previous: Task?, next: Task?) {
        val viewModel = homeViewModel
        val pickDate: suspend (TaskSchedule) -> TaskSchedule = { schedule ->
            pickDateTime(schedule, true, true)
        }
        val confirmCancelGreatTask = this::showCancelGreatTaskConfirmDialog
        viewModel.viewModelScope.launch(
            block = TaskDropJob(task, group, confirmCancelGreatTask, pickDate, groupBy, previous, next, viewModel, null)
        )
        get<TaskListAnalyzer>().logTaskDropped(task.id)
    }

    /**
     * Suspends until completion on IO has finished, then always reports true.
     */
    override suspend fun onTaskSwipeToComplete(task: Task): Boolean {
        withContext(Dispatchers.IO) {
            taskSharedViewModel.completeTask(task)
        }
        return true
    }

    /**
     * A repeating task needs confirmation, and declining returns false. Otherwise the delete is
     * launched on IO without waiting for it, and true is returned at once.
     */
    override suspend fun onTaskSwipeToDelete(task: Task): Boolean {
        if (isRepeating(task.repeatRule) && !confirmDeleteRepeatingTask(task)) {
            return false
        }
        val viewModel = homeViewModel
        viewModel.viewModelScope.launch(Dispatchers.IO, block = DeleteTaskJob(viewModel, task, null))
        return true
    }

    /**
     * Writes the current selection plus this task to selectedFlow, which drives edit panel
     * visibility, then marks the task id in the tracker.
     */
    override fun onTaskSelected(task: Task) {
        val selection = homeViewModel.selection
        selection.selectedFlow.value = selection.selectedTasks() + task
        selection.tracker.select(task.id)
    }

    /**
     * Mirrors onTaskSelected: the task is removed from the flow value and its id is deselected in
     * the tracker.
     */
    override fun onTaskDeselected(task: Task) {
        val selection = homeViewModel.selection
        selection.selectedFlow.value = selection.selectedTasks() - task
        selection.tracker.deselect(task.id)
    }

    override fun onTagClick(tag: Tag) {
        navController().safeNavigate(tagDirections(null, tag.id))
    }

    /**
     * Suspends until a schedule arrives on dateTimeViewModel.result. When notifyOnDismiss is true,
     * the picker can instead report dismissal, and the call then resumes with the unchanged
     * schedule. Whichever comes first wins, and the isActive checks turn the later one into a
     * no-op.
     */
    suspend fun pickDateTime(
        schedule: TaskSchedule,
        onlyCalendar: Boolean,
        notifyOnDismiss: Boolean
    ): TaskSchedule = suspendCancellableCoroutine { continuation ->
        dateTimeViewModel.setInitial(schedule)
        // The is_only_calendar flag is passed as a navigation argument to the picker destination.
        val bundle = Bundle()
        bundle.putBoolean("is_only_calendar", onlyCalendar)
        navController().safeNavigateTo(R.id.actionPickDateTime, bundle)
        // Cancels a collector left over from an earlier pick, so only the newest call's
        // continuation receives results.
        pickDateJob?.cancel()
        pickDateJob = viewScope().launch {
            val scope = this
            dateTimeViewModel.result.collect { selected ->
                scope.cancel()
                if (continuation.isActive) {
                    continuation.resume(selected)
                }
            }
        }
        if (notifyOnDismiss) {
            // The picker closed without a choice: keep the original schedule
            setFragmentResultListener("request_notify_on_dismiss") { _, _ ->
                if (continuation.isActive) {
                    continuation.resume(schedule)
                }
            }
        }
    }

    /**
     * Uses the locale from settings instead of the device default when producing the short month
     * name.
     */
    fun formatMonthLabel(date: LocalDate): String =
        date.monthOfYear().getAsShortText(settingsProvider.locale)

    /**
     * Tag grouping hides both the back-to-today button and the month text. Under any other
     * grouping the month text is shown with dateLabel, and the back-to-today button follows
     * showHeader.
     */
    fun updateDateHeader(showHeader: Boolean, dateLabel: String) {
        val header = binding.taskListLo

        val gb = homeViewModel.groupBy.value
        if (gb == GroupBy.Tag) {
            header.backToTodayIb.visibility = View.GONE
            header.monthTxt.visibility = View.GONE
            return
        }

        header.backToTodayIb.visibility =
            if (showHeader) View.VISIBLE else View.GONE
        header.monthTxt.visibility =
            View.VISIBLE
        header.monthTxt.text = dateLabel
    }

    /**
     * Snaps the tab to the end of the matching transition by setting progress 1, and gives the
     * chosen label materialG1 and the other materialG5, the same pair TabTransitionListener
     * blends. Any other id leaves the tab unchanged.
     */
    fun updateTabColors(tab: LayoutTaskListTabBinding, tabSelected: Int) {
        val colorA = getColorCompat(R.color.materialG1)
        val colorB = getColorCompat(R.color.materialG5)

        when (tabSelected) {
            R.id.unscheduled -> {
                tab.unscheduledTxt.setTextColor(colorA)
                tab.scheduledTxt.setTextColor(colorB)
                tab.root.setTransition(R.id.toUnscheduled)
                tab.root.progress = 1f
            }

            R.id.scheduled -> {
                tab.unscheduledTxt.setTextColor(colorB)
                tab.scheduledTxt.setTextColor(colorA)
                tab.root.setTransition(R.id.toScheduled)
                tab.root.progress = 1f
            }
        }
    }

    /**
     * The Shown state shows the system bars through the controller, and Full hides them. Other
     * states, a null state or a null controller do nothing.
     */
    fun applySheetState(
        state: TaskListBottomSheetEffectHelper.State?,
        controller: InsetsController?
    ) {
        when (state) {
            TaskListBottomSheetEffectHelper.State.Shown -> {
                controller?.let { it.impl.show() }
            }

            TaskListBottomSheetEffectHelper.State.Full -> {
                controller?.let { it.impl.hide() }
            }

            else -> Unit
        }
    }

    /**
     * Slides the panel down by its own current height, then runs ViewEndAction(1) once the
     * animation ends. A height of 0 means no visible movement.
     */
    fun slideOutPanel(layout: ConstraintLayout) {
        layout.animate().apply {
            translationY(layout.height.toFloat())
            withEndAction(ViewEndAction(1, layout))
            start()
        }
    }

    /**
     * Returns the panel to its resting position, and ViewStartAction(1) runs as the animation
     * starts.
     */
    fun slideInPanel(layout: ConstraintLayout) {
        layout.animate().apply {
            translationY(0f)
            withStartAction(ViewStartAction(1, layout))
            start()
        }
    }

    class BackEventFilter : BaseFragment.EventFilter {
        override fun accept(e: AppEvents.Event): Boolean {
            return e is AppEvents.Event.Back
        }
    }

    /**
     * SNAP_TO_START lines the target item's top up with the list's top edge, instead of the
     * default smallest scroll that just brings it into view.
     */
    private class TaskListSmoothScroller(context: Context) : LinearSmoothScroller(context) {
        override fun getVerticalSnapPreference(): Int {
            return SNAP_TO_START
        }
    }

    /**
     * Replaces the default smooth scroll with TaskListSmoothScroller, so programmatic scrolls put
     * the target item at the top of the list.
     */
    class TaskListLayoutManager(context: Context) : LinearLayoutManager(context) {
        override fun smoothScrollToPosition(
            recyclerView: RecyclerView,
            state: RecyclerView.State,
            position: Int
        ) {
            val smoothScroller = TaskListSmoothScroller(recyclerView.context)
            smoothScroller.targetPosition = position
            startSmoothScroll(smoothScroller)
        }
    }
}
