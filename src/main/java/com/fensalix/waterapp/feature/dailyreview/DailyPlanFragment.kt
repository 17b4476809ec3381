/*
 * Runs the daily plan screen: a Compose content area, a RecyclerView of tasks grouped by date, a
 * create-task panel and a backlog panel. One TaskSwipeHandler links these parts. Its panel state
 * slides the create panel in or out and is logged to TaskListAnalyzer. The backlog button sets
 * that state to Expanded, and so does any non-empty backlog emission. Swipe and move callbacks
 * from the adapter hand deletes, backlog moves and reorders to the view model on its own scope.
 * Flows are started in onViewCreated with launchIn(viewLifecycleOwner), after onCreateView has set
 * the binding.
 */
package com.fensalix.waterapp.feature.dailyreview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.fensalix.waterapp.analytics.dailyreview.DailyReviewAnalyzer
import com.fensalix.waterapp.analytics.task.TaskListAnalyzer
import com.fensalix.waterapp.core.base.BackAwareBaseFragment
import com.fensalix.waterapp.core.base.launchIn
import com.fensalix.waterapp.core.base.viewLifecycle
import com.fensalix.waterapp.feature.dailyreview.databinding.FragmentDailyPlanBinding
import com.fensalix.waterapp.feature.task.GroupBy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel
import shared.AppTheme
import shared.BaseViewModel
import shared.DailyPlanTaskAdapter
import shared.DailyPlanViewModel
import shared.HeaderClickListener
import shared.PanelState
import shared.SwipeableTaskListAdapter
import shared.Tag
import shared.Task
import shared.TaskGroup
import shared.TaskNavigator
import shared.TaskSwipeHandler
import shared.confirmTaskDeletion
import shared.dayDetailDirections
import shared.navigateSafely
import shared.setupBacklogPanel
import shared.weekOf

class DailyPlanFragment : BackAwareBaseFragment(), SwipeableTaskListAdapter.SwipeActionListener {

    /**
     * Resolved on first access and registered with the base fragment when it is a BaseViewModel;
     * NONE skips synchronization, so first access should come from one thread.
     */
    private val viewModel: DailyPlanViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel<DailyPlanViewModel>(owner = { ViewModelOwner.from(this) }).also {
            if (it is BaseViewModel) {
                registerViewModel(it)
            }
        }
    }
    private var binding: FragmentDailyPlanBinding by viewLifecycle()
    /**
     * Shared by the adapter, the backlog panel and both panel buttons, so they all see one panel
     * state.
     */
    private val swipeHandler = TaskSwipeHandler()
    private val navigator: TaskNavigator by inject()
    private val analyzer: DailyReviewAnalyzer by inject()

    override fun onTaskMoved(
        groupBy: GroupBy,
        task: Task,
        group: TaskGroup?,
        previous: Task?,
        next: Task?
    ) {
        // Launched on the view model's scope, so the move is not cancelled with the view; the
        // analytics call below runs at once, without waiting for the move.
        viewModel.viewModelScope.launch {
            viewModel.moveTask(group, task, groupBy, previous, next)
        }
        get<TaskListAnalyzer>().logTaskMoved(task.id)
    }

    override suspend fun onTaskSwipeToDelete(task: Task): Boolean {
        // Only tasks with a non-blank note ask for confirmation; a note of only spaces counts as
        // blank, so that task is deleted at once and true is returned. The Boolean tells the
        // adapter whether the swipe was accepted.
        return if (task.note.isNotBlank()) {
            val confirm = confirmTaskDeletion(task)
            if (confirm) {
                delete(task)
            }
            confirm
        } else {
            delete(task)
            true
        }
    }

    /**
     * Completing, planning, restoring, tag changes and back presses do nothing on this screen.
     */
    override fun onTaskSwipeToComplete(task: Task) = Unit

    override suspend fun onTaskSwipeToBacklog(task: Task): Boolean {
        // Returns true as soon as the move is launched, before it completes.
        backlog(task)
        return true
    }

    override fun onTaskSwipeToPlan(task: Task) = Unit

    override fun onTaskRestore(task: Task) = Unit

    override fun onTagChanged(tag: Tag) = Unit

    override fun onBackPressed() = Unit

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return FragmentDailyPlanBinding.inflate(inflater, container, false).also {
            binding = it
        }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.run {
            super.onViewCreated(view, savedInstanceState)
            content.setContent {
                AppTheme {
                    DailyPlanContent(viewModel)
                }
            }
            createTaskPanelLo.header.setOnClickListener {
                navigator.openCreateTask(this@DailyPlanFragment)
            }
            // The create panel offers only the backlog action, and tapping it expands the backlog
            // panel.
            createTaskPanelLo.planBtn.isGone = true
            createTaskPanelLo.backlogBtn.isVisible = true
            createTaskPanelLo.backlogBtn.setOnClickListener {
                swipeHandler.setState(PanelState.Expanded)
            }

            // Collapsed slides the create panel in; Expanded or Dragging slides it out.
            swipeHandler.state.onEach { state ->
                if (state is PanelState.Collapsed) {
                    showPanel(createTaskPanelLo.root)
                } else {
                    hidePanel(createTaskPanelLo.root)
                }
            }.launchIn(viewLifecycleOwner)

            // Dragging is folded into Expanded before de-duplication. Example: Collapsed,
            // Dragging, Expanded, Collapsed maps to Collapsed, Expanded, Expanded, Collapsed,
            // becomes Collapsed, Expanded, Collapsed, and after dropping the first logs true then
            // false.
            fragmentScope.launch(Dispatchers.IO) {
                swipeHandler.state
                    .map { if (it is PanelState.Dragging) PanelState.Expanded else it }
                    .distinctUntilChanged()
                    // Only changes after the initial state are logged.
                    .drop(1)
                    .collect { state ->
                        val taskListAnalyzer = get<TaskListAnalyzer>()
                        when (state) {
                            PanelState.Expanded -> taskListAnalyzer.logPanelExpanded(true)
                            PanelState.Collapsed -> taskListAnalyzer.logPanelExpanded(false)
                            is PanelState.Dragging -> Unit
                        }
                    }
            }

            backlogPanelLo.setupBacklogPanel(fragmentScope, swipeHandler, viewModel.backlogTasks)

            // A date header click navigates to the detail screen for that group's date.
            DailyPlanTaskAdapter(
                swipeHandler,
                this@DailyPlanFragment,
                HeaderClickListener { dateGroup: TaskGroup.DateGroup ->
                    navigateSafely(navController, dayDetailDirections(dateGroup.date))
                },
                SwipeableTaskListAdapter.Options(2),
            ).apply {
                tasksRv.adapter = this
                tasksRv.layoutManager = LinearLayoutManager(requireContext())

                viewModel.editingTask.onEach { task ->
                    setEditingTask(task)
                    // Every row is rebound so the editing state shows on whichever row holds the
                    // task.
                    notifyDataSetChanged()
                }.launchIn(viewLifecycleOwner)

                swipeHandler.attach(tasksRv, this, this)

                viewModel.dailyTasks.onEach { tasks ->
                    submitTasks(tasks, weekOf(viewModel.selectedDate).daysInWeek)
                    notifyDataSetChanged()
                }.launchIn(viewLifecycleOwner)

                // Expand the panel whenever the backlog has tasks.
                viewModel.backlogTasks.filter { it.isNotEmpty() }.onEach {
                    // Empty emissions are filtered out, so an emptied backlog never collapses the
                    // panel here.
                    swipeHandler.setState(PanelState.Expanded)
                }.launchIn(viewLifecycleOwner)
            }
        }
    }

    private fun showPanel(panel: View) {
        // Made visible when the animation starts, then slid back to its resting position.
        panel.animate()
            .translationY(0f)
            .withStartAction { panel.isVisible = true }
            .start()
    }

    private fun hidePanel(panel: View) {
        // Slid down by its own height and made invisible only at the end, so it keeps its layout
        // space.
        panel.animate()
            .translationY(panel.height.toFloat())
            .withEndAction { panel.isInvisible = true }
            .start()
    }

    private fun delete(task: Task) {
        // Runs on the IO dispatcher in the view model's scope; the caller returns before the
        // deletion finishes.
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            viewModel.deleteTask(task)
        }
    }

    private fun backlog(t: Task) {
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            viewModel.moveToBacklog(t)
        }
    }
}
