/*
 * Supplies the done-task list as paged LiveData that is built on first use and rebuilt whenever
 * sourceLiveData emits. Each rebuild creates a DoneTaskSourceFactory from the database, the new
 * search text and the groupBy value at that moment, and every rebuild uses the one static paging
 * config. groupBy is read only when a search value arrives.
 */
package app.core;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;

import com.fensalix.waterapp.data.db.entity.Task;
import com.fensalix.waterapp.feature.task.TaskListViewModel;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;
import kotlin.jvm.internal.Intrinsics;

public final class TaskListViewModelImpl extends TaskListViewModel {
    /**
     * Reflection metadata for the lazily delegated taskPagedListLiveData property.
     */
    public static final KProperty[] $$delegatedProperties;
    public static final PagedList.Config pagedListConfig;
    public final Lazy taskPagedListLiveData$delegate;
    /**
     * The search text of the done list; each new value rebuilds the paged list, ordered by the
     * grouping of that moment.
     */
    public final MutableLiveData<String> sourceLiveData = new MutableLiveData<>("");

    static {
        $$delegatedProperties = new KProperty[]{Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(TaskListViewModelImpl.class), "taskPagedListLiveData", "getTaskPagedListLiveData()Landroidx/lifecycle/LiveData;"))};
        // The condition compares constants and is always false, so this check never throws.
        if (10 == 0) {
            throw new IllegalArgumentException("Placeholders and prefetch are the only ways to trigger loading of more data in the PagedList, so either placeholders must be enabled, or prefetch distance must be > 0.");
        }
        // Pages of 10 items, the next page is requested 10 items before the end, the first load
        // asks for 20 items (two pages), there are no placeholders, and there is no cap on items
        // kept.
        PagedList.Config config = new PagedList.Config.Builder().setPageSize(10).setPrefetchDistance(10).setEnablePlaceholders(false).setInitialLoadSizeHint(20).setMaxSize(Integer.MAX_VALUE).build();
        Intrinsics.checkExpressionValueIsNotNull(config, "PagedList.Config.Builder\u2026\n                .build()");
        pagedListConfig = config;
    }

    public TaskListViewModelImpl() {
        // Serves as the lazy initializer. switchMap drops the previous paged list when a new
        // search arrives, so observers see only the latest one.
        final class PagedListInitializer extends Lambda<LiveData<PagedList<Task>>> implements Function0<LiveData<PagedList<Task>>> {
            // Rebuilds the paged list each time the source emits a new value
            @Override
            public LiveData<PagedList<Task>> invoke() {
                // Each emission of sourceLiveData switches to a paged list built for it.
                return Transformations.switchMap(TaskListViewModelImpl.this.sourceLiveData, search ->
                        new LivePagedListBuilder<>(new DoneTaskSourceFactory(TaskListViewModelImpl.this.arguments.getDatabase(), search, TaskListViewModelImpl.this.groupBy.getValue()), pagedListConfig).build());
            }

            public PagedListInitializer() {
                super(0);
            }
        }
        // lazy defers building the switchMap until the property is first read, and in its default
        // synchronized mode the initializer runs once even under concurrent access.
        this.taskPagedListLiveData$delegate = LazyKt.lazy(new PagedListInitializer());
    }
}
