/*
 * Shows the main screen's searchable, groupable task list, backed by the host activity's
 * MainViewModel, which is also used as a TaskListViewModel. onAttach takes the view model first;
 * onViewCreated then builds the RecyclerView and wires the search field, group-by buttons and
 * LiveData observers to helper objects that receive the fragment itself. Row callbacks change the
 * selection or open a task. The companion's adapterOf and viewModelOf expose the private adapter
 * and view model outside the class.
 */
package com.fensalix.waterapp.feature.task

import android.content.Context
import android.graphics.Point
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.core.Analytics
import app.core.ClearSearchClickListener
import app.core.CoachMarkErrorConsumer
import app.core.GroupByHandler
import app.core.GroupBySelectionHandler
import app.core.GroupByTutorialConsumer
import app.core.NullSafeObserver
import app.core.ScreenUtils
import app.core.SearchTextWatcher
import app.core.SelectionObserver
import app.core.TaskItemViewHolder
import app.core.TaskListAdapter
import app.core.TaskListModeObserver
import app.core.TaskListUpdateHandler
import app.core.TrackingClickListener
import com.fensalix.waterapp.R
import com.fensalix.waterapp.app.MainActivity
import com.fensalix.waterapp.app.MainViewModel
import com.fensalix.waterapp.app.mvvm.BaseFragment
import com.fensalix.waterapp.data.db.entity.Task
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlinx.android.synthetic.main.fragment_task_list.*
import java.util.concurrent.TimeUnit

class TaskListFragment : BaseFragment(), TaskItemViewHolder.TaskActionListener {
    /**
     * Taken in onAttach from the host activity; the cast throws if that activity is not a
     * MainActivity.
     */
    private lateinit var viewModel: MainViewModel
    /**
     * Created in onViewCreated; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var adapter: TaskListAdapter

    // Group by coach mark related variable
    private var coachMarkGroupByShown: Boolean = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        viewModel = (activity as MainActivity).viewModel
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_active_task_list, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Returns null before the view is created or after it is gone, instead of throwing.
     */
    fun findCachedView(id: Int): View? = view?.findViewById(id)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val context = context!!
        adapter = TaskListAdapter(context, this)
        taskRv.layoutManager = LinearLayoutManager(context, android.widget.LinearLayout.VERTICAL, false)
        taskRv.adapter = adapter

        // Start the list off-screen to the right, using the cached screen size
        if (ScreenUtils.screenSize == null) {
            // The Point is stored in ScreenUtils before getSize fills it; this works because both
            // refer to the same object. Later fragments reuse the cached size without asking the
            // WindowManager again.
            val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val size = Point()
            ScreenUtils.screenSize = size
            windowManager.defaultDisplay.getSize(size)
        }
        // For example, on a screen 1080 pixels wide the list starts at x = 1080 and slides to 0
        // over 300 ms, after a 150 ms delay.
        taskRv.translationX = ScreenUtils.screenSize!!.x.toFloat()
        taskRv.animate().translationX(0f).setDuration(300).setStartDelay(150).start()

        // The MainViewModel is used through a TaskListViewModel reference. Every LiveData here is
        // observed with the fragment as lifecycle owner and wrapped in NullSafeObserver.
        val taskListViewModel: TaskListViewModel = viewModel
        taskListViewModel.mode.observe(this, NullSafeObserver(TaskListModeObserver(this)))

        // setup search UI
        searchEdt.addTextChangedListener(SearchTextWatcher(this))
        searchClearIb.setOnClickListener(ClearSearchClickListener(this))

        // Setup group by UI
        groupByDateTiv.setOnClickListener(TrackingClickListener(Analytics.Source.TASK_LIST, GroupByHandler(0, this)))
        groupByTagTiv.setOnClickListener(TrackingClickListener(Analytics.Source.TASK_LIST, GroupByHandler(1, this)))
        groupByImportanceTiv.setOnClickListener(TrackingClickListener(Analytics.Source.TASK_LIST, GroupByHandler(2, this)))
        viewModel.searchedTasksData.observe(this, NullSafeObserver(TaskListUpdateHandler(this)))
        taskListViewModel.groupBy.observe(this, NullSafeObserver(GroupBySelectionHandler(this)))

        taskListViewModel.selectedTasksLive.observe(this, NullSafeObserver(SelectionObserver(this)))

        // Group by coach mark
        coachMarkGroupByShown = preferenceManager.getBoolean("is_coach_mark_group_by_shown", false)
        if (!coachMarkGroupByShown) {
            compositeDisposable.add(Observable.timer(1000, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(GroupByTutorialConsumer(this), CoachMarkErrorConsumer))
        }
    }

    /**
     * Checking or unchecking a row adds or removes that Task in the view model's selection.
     */
    override fun onItemChecked(taskId: Int, task: Task) {
        val taskListViewModel: TaskListViewModel = viewModel
        taskListViewModel.addSelectedTask(task)
    }

    override fun onItemUnchecked(taskId: Int, task: Task) {
        val taskListViewModel: TaskListViewModel = viewModel
        taskListViewModel.removeSelectedTask(task)
    }

    /**
     * The task is posted to openTaskEvents with setValue, which must be called on the main thread,
     * and then OPEN_TASK is logged.
     */
    override fun onItemClick(taskId: Int, task: Task) {
        viewModel.openTaskEvents.setValue(task)
        Analytics.log(Analytics.Event.OPEN_TASK)
    }

    /**
     * A long press adds the task to the selection first and only then switches the view model into
     * selecting mode.
     */
    override fun onItemLongClick(taskId: Int, task: Task) {
        val taskListViewModel: TaskListViewModel = viewModel
        taskListViewModel.addSelectedTask(task)
        taskListViewModel.enterSelectingMode()
    }

    companion object {
        val defaultIndex = 0

        /**
         * JvmStatic lets Java callers reach these as static methods.
         */
        @JvmStatic fun adapterOf(fragment: TaskListFragment) = fragment.adapter
        @JvmStatic fun viewModelOf(fragment: TaskListFragment) = fragment.viewModel
    }

}
