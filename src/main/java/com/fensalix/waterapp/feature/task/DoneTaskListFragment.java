/*
 * Shows the list of done tasks and lets the user open, select, retag, restore, delete or search
 * them, with a choice of grouping. The fragment lazily obtains a paged adapter, a
 * TaskListViewModelImpl and a TagSelectionViewModel. In onViewCreated it wires the buttons to
 * click handlers and subscribes observers to the view model's task list, grouping, mode and
 * selection; these observers redraw the screen. Selection state lives in the view model, so item
 * callbacks and the back key only change that state and let the observers react. Views are looked
 * up through a per-fragment id cache, which is emptied when the view is destroyed.
 */
package com.fensalix.waterapp.feature.task;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.LiveData;
import androidx.navigation.NavController;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fensalix.waterapp.R;
import com.fensalix.waterapp.app.mvvm.BackAwareBaseFragment;
import com.fensalix.waterapp.app.mvvm.BaseFragment;
import com.fensalix.waterapp.data.db.entity.Task;
import com.fensalix.waterapp.ui.TextImageView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import app.core.Analytics;
import app.core.ClickAction;
import app.core.GroupByTutorialConsumer;
import app.core.DeleteTaskClickListener;
import app.core.DoneListTaskPagedAdapter;
import app.core.TagSelectionViewModel;
import app.core.TaskListViewModelImpl;
import app.core.CoachMarkErrorConsumer;
import app.core.GroupByChangeHandler;
import kotlin.jvm.functions.Function0;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.Lazy;
import app.core.NullSafeObserver;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;
import kotlin.jvm.internal.PropertyReference1Impl;
import app.core.RestoreTaskClickListener;
import app.core.SearchTextWatcher;
import app.core.DoneSelectedTasksObserver;
import app.core.WaterBallToTaskDetailAction;
import app.core.TaskItemViewHolder;
import app.core.TaskModeChangeHandler;
import app.core.TasksObserver;
import app.core.TrackingClickListener;
import app.core.UiUtilsKt;
import app.core.ViewClickListener;

public final class DoneTaskListFragment extends BackAwareBaseFragment implements TaskItemViewHolder.TaskActionListener {
    /**
     * Reflection metadata for the three lazily delegated properties (adapter, viewModel,
     * tagPickerViewModel), in the same order as the Lazy fields below.
     */
    public static final KProperty[] $$delegatedProperties = new KProperty[]{Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(DoneTaskListFragment.class), "adapter", "getAdapter()Lcom/fensalix/waterapp/feature/task/DoneListTaskPagedAdapter;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(DoneTaskListFragment.class), "viewModel", "getViewModel()Lcom/fensalix/waterapp/feature/task/DoneTaskListViewModel;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(DoneTaskListFragment.class), "tagPickerViewModel", "getTagPickerViewModel()Lcom/fensalix/waterapp/feature/tag/TagPickerViewModel;"))};
    /**
     * Copied from preferences in onViewCreated; while false, a group-by coach mark is scheduled
     * each time the view is created.
     */
    public boolean coachMarkShown;
    /**
     * Each delegate runs its factory once, on first getValue, and keeps the result for the
     * fragment's lifetime.
     */
    public final Lazy adapter$delegate = LazyKt.lazy(new DoneListTaskPagedAdapterFactory());
    public final Lazy tagPickerViewModel$delegate = LazyKt.lazy(new TagPickerViewModelProvider(this, null, null));
    public final Lazy viewModel$delegate = LazyKt.lazy(new DoneTaskListViewModelProvider(this, null, null));
    public HashMap viewCache;

    /**
     * Builds the adapter on first use, with this fragment as its item action listener.
     */
    final class DoneListTaskPagedAdapterFactory extends Lambda<DoneListTaskPagedAdapter> implements Function0<DoneListTaskPagedAdapter> {
        DoneListTaskPagedAdapterFactory() {
            super(0);
        }

        @Override
        public DoneListTaskPagedAdapter invoke() {
            // The first getAdapter call must happen while the fragment is attached; with no
            // context it throws NullPointerException.
            Context context = DoneTaskListFragment.this.getContext();
            if (context == null) {
                throw new NullPointerException();
            }
            return new DoneListTaskPagedAdapter(context, DoneTaskListFragment.this);
        }
    }

    @Override
    public void onBackPressed() {
        // While a search or selection is active, back only leaves that mode (clearSelection sets
        // it to None); only in mode None does it pop the navigation stack.
        Object currentMode = getViewModel().mode.getValue();
        if (currentMode != null) {
            boolean z;
            if (((TaskListViewModel.Mode) currentMode) != TaskListViewModel.Mode.None) {
                z = true;
            } else {
                z = false;
            }
            if (z) {
                getViewModel().clearSelection();
                return;
            } else {
                getNavController().popBackStack();
                return;
            }
        }
        // A null mode value is treated as a broken state and throws.
        throw new NullPointerException();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Empties the view cache so that, when the view is recreated, lookups do not return views
        // from the destroyed hierarchy.
        onViewDestroyed();
    }

    @Override
    public void onItemClick(int i, Task task) {
        NavController navController = getNavController();
        long id = task.getId();
        // Opens the detail screen for the clicked task's id; navigateSafe wraps the navigate call.
        UiUtilsKt.navigateSafe(navController, new WaterBallToTaskDetailAction(false, false, 0, id, false));
        Analytics.log(Analytics.TaskDetailOpened.INSTANCE);
    }

    @Override
    public void onItemLongClick(int i, Task task) {
        // The task is added before the mode changes, so observers of the Selecting mode already
        // see at least one selected task.
        getViewModel().addSelectedTask(task);
        getViewModel().enterSelectingMode();
    }

    @Override
    public void onItemChecked(int i, Task task) {
        // Selection changes go through the view model, which republishes the set to the selection
        // observer.
        getViewModel().addSelectedTask(task);
    }

    @Override
    public void onItemUnchecked(int i, Task task) {
        getViewModel().removeSelectedTask(task);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Inflated with attachToRoot false, because the fragment manager attaches the returned
        // view itself.
        return layoutInflater.inflate(R.layout.fragment_task_list, viewGroup, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Analytics.log(Analytics.DoneListClosed.INSTANCE);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // The content layout's top margin is set from the shared BaseFragment counter.
        LinearLayout linearLayout = (LinearLayout) _$_findCachedViewById(R.id.contentLo);
        UiUtilsKt.setTopMargin(linearLayout, BaseFragment.counter);
        // Read before the coach-mark check at the end of this method, which depends on it.
        this.coachMarkShown = getPreferenceManager().getBoolean("is_coach_mark_group_by_shown", false);
        Context context = getContext();
        if (context == null) {
            throw new NullPointerException();
        }
        ((RecyclerView) _$_findCachedViewById(R.id.taskRv)).setLayoutManager(new LinearLayoutManager(context));
        RecyclerView recyclerView = (RecyclerView) _$_findCachedViewById(R.id.taskRv);
        recyclerView.setAdapter(getAdapter());
        // Every TrackingClickListener below gets this same event together with a ClickAction that
        // has its own code.
        Analytics.DoneListClick clickEvent = Analytics.DoneListClick.INSTANCE;
        ((ImageButton) _$_findCachedViewById(R.id.dismissIb)).setOnClickListener(new ViewClickListener(1, this));
        TextImageView textImageView = (TextImageView) _$_findCachedViewById(R.id.groupByDateTiv);
        textImageView.setOnClickListener(new TrackingClickListener(clickEvent, new ClickAction(2, this)));
        textImageView = (TextImageView) _$_findCachedViewById(R.id.groupByTagTiv);
        textImageView.setOnClickListener(new TrackingClickListener(clickEvent, new ClickAction(3, this)));
        textImageView = (TextImageView) _$_findCachedViewById(R.id.groupByImportanceTiv);
        textImageView.setOnClickListener(new TrackingClickListener(clickEvent, new ClickAction(4, this)));
        textImageView = (TextImageView) _$_findCachedViewById(R.id.editTiv);
        textImageView.setOnClickListener(new TrackingClickListener(clickEvent, new ClickAction(5, this)));
        ImageButton imageButton = (ImageButton) _$_findCachedViewById(R.id.editEndIb);
        imageButton.setOnClickListener(new TrackingClickListener(clickEvent, new ClickAction(6, this)));
        ((ImageButton) _$_findCachedViewById(R.id.editUndoIb)).setOnClickListener(new RestoreTaskClickListener(this));
        imageButton = (ImageButton) _$_findCachedViewById(R.id.editTagIb);
        imageButton.setOnClickListener(new TrackingClickListener(clickEvent, new ClickAction(7, this)));
        ((ImageButton) _$_findCachedViewById(R.id.editDeleteIb)).setOnClickListener(new DeleteTaskClickListener(this));
        imageButton = (ImageButton) _$_findCachedViewById(R.id.searchIb);
        imageButton.setOnClickListener(new TrackingClickListener(clickEvent, new ClickAction(0, this)));
        TextView textView = (TextView) _$_findCachedViewById(R.id.searchCancelIb);
        textView.setOnClickListener(new TrackingClickListener(clickEvent, new ClickAction(1, this)));
        ((EditText) _$_findCachedViewById(R.id.searchEdt)).addTextChangedListener(new SearchTextWatcher(this));
        ((ImageButton) _$_findCachedViewById(R.id.searchClearIb)).setOnClickListener(new ViewClickListener(0, this));
        // All observers use the view lifecycle owner, so they detach in onDestroyView and are
        // re-added when the view is recreated; NullSafeObserver wraps each handler.
        LiveData liveData = (LiveData) getViewModel().taskPagedListLiveData$delegate.getValue();
        TasksObserver tasksObserver = new TasksObserver(this);
        liveData.observe(getViewLifecycleOwner(), new NullSafeObserver<>(tasksObserver));
        LiveData<TaskListViewModel.GroupBy> groupBy = getViewModel().groupBy;
        GroupByChangeHandler groupByChangeHandler = new GroupByChangeHandler(this);
        groupBy.observe(getViewLifecycleOwner(), new NullSafeObserver<>(groupByChangeHandler));
        LiveData<TaskListViewModel.Mode> mode = getViewModel().mode;
        TaskModeChangeHandler taskModeChangeHandler = new TaskModeChangeHandler(this);
        mode.observe(getViewLifecycleOwner(), new NullSafeObserver<>(taskModeChangeHandler));
        LiveData<Set<Task>> selectedTasks = getViewModel().selectedTasksLive;
        DoneSelectedTasksObserver selectedTasksObserver = new DoneSelectedTasksObserver(this);
        selectedTasks.observe(getViewLifecycleOwner(), new NullSafeObserver<>(selectedTasksObserver));
        // The tag picked in the tag picker is saved to the selected tasks.
        UiUtilsKt.observeEvent(((TagSelectionViewModel) this.tagPickerViewModel$delegate.getValue()).tagResult, getViewLifecycleOwner(), tag -> {
            TaskListViewModelImpl viewModel = getViewModel();
            // The selection is copied into a list before each task's tag is changed, so the update
            // works on its own snapshot.
            List<Task> tasks = new ArrayList<>(viewModel.selectedTasks);
            for (Task task : tasks) {
                task.changeTagTo(tag);
            }
            // The update runs on the io scheduler and its completion on the main thread; the
            // subscription goes into the view model's disposables, not the fragment's.
            viewModel.getCompositeDisposable().add(viewModel.arguments.getTaskOperator().updateTasks(tasks).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(() -> {
                        viewModel.clearSelection();
                        // Setting sourceLiveData to its own current value makes it emit again,
                        // which refreshes the list after the tags change.
                        viewModel.sourceLiveData.setValue(viewModel.sourceLiveData.getValue());
                    }));
            return Unit.INSTANCE;
        });
        // Only until the group-by coach mark has been shown.
        if (!this.coachMarkShown) {
            // Waits 500 ms and then runs the tutorial consumer on the main thread; the fragment's
            // disposables own the timer, and errors go to CoachMarkErrorConsumer.
            getCompositeDisposable().add(Observable.timer(500L, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new GroupByTutorialConsumer(this), CoachMarkErrorConsumer.INSTANCE, Functions.EMPTY_ACTION, Functions.emptyConsumer()));
        }
    }

    public final DoneListTaskPagedAdapter getAdapter() {
        // Creates the adapter through DoneListTaskPagedAdapterFactory on the first call.
        Lazy lazyValue = this.adapter$delegate;
        return (DoneListTaskPagedAdapter) lazyValue.getValue();
    }

    public final TaskListViewModelImpl getViewModel() {
        // Resolved through Koin on the first call and reused afterwards.
        Lazy lazyValue = this.viewModel$delegate;
        return (TaskListViewModelImpl) lazyValue.getValue();
    }

    @Override
    public void onViewDestroyed() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * Caches findViewById results by id; if the fragment has no view yet, it returns null without
     * caching anything.
     */
    public View _$_findCachedViewById(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        // A cached null counts as a miss, so ids that were not found are searched again on the
        // next call.
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view == null) {
            View view2 = getView();
            if (view2 == null) {
                return null;
            }
            view = view2.findViewById(i);
            this.viewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }
}
