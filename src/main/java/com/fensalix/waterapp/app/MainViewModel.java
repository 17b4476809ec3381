package com.fensalix.waterapp.app;

import androidx.lifecycle.LiveData;

import com.fensalix.waterapp.data.db.entity.CharacterSkinEntity;
import com.fensalix.waterapp.data.db.entity.CollectableEntity;
import com.fensalix.waterapp.data.db.entity.Task;
import com.fensalix.waterapp.feature.task.TaskListViewModel;
import com.fensalix.waterapp.feature.task.filter.TaskFilter;

import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.operators.flowable.FlowableInternalHelper;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;

import kotlin.NoWhenBranchMatchedException;

import common.Action;
import app.core.AndroidSchedulers;
import common.CharacterSkinDaoImpl;
import common.CharacterSkinQueryCallable;
import common.CollectableDaoImpl;
import common.CollectableQueryCallable;
import common.CompositeDisposable;
import app.core.Consumer;
import app.core.ConsumerSingleObserver;
import common.Disposable;
import common.EmptyList;
import common.ErrorUtils;
import common.Event;
import common.Flowable;
import common.FlowableObserveOn;
import app.core.ForwardingObserver;
import app.core.Function;
import common.Function0;
import common.GroupedTasksConsumer;
import common.Intrinsics;
import app.core.Item;
import common.MediatorLiveData;
import app.core.MutableLiveData;
import app.core.NonNullValueHolder;
import common.NotificationChannels;
import common.ObjectHelper;
import app.core.Observable;
import common.ObservableFilter;
import common.Observer;
import common.Pair;
import app.core.Resource;
import common.RoomSQLiteQuery;
import common.RxRoom;
import common.Scheduler;
import app.core.Schedulers;
import app.core.SessionManager;
import common.Single;
import common.SingleObserveOn;
import common.SingleSource;
import common.SurveyErrorLogger;
import common.SurveyLoadedConsumer;
import app.core.TaskDaoImpl;
import common.TaskMapper;
import app.core.TaskRepository;
import common.TasksByDueDateCallable;
import common.TasksByImportanceCallable;
import common.TasksByTagCallable;
import common.Unit;

import app.core.sp4;
import app.core.up4;
import app.core.xp4;

/**
 * View model for the main screen. It keeps the task list grouped by the current GroupBy, derives a
 * filtered list and a searched list from it, and relays game, session and survey streams into
 * LiveData.
 */
public final class MainViewModel extends TaskListViewModel {

    public static final int INITIAL_INDEX = 0;

    /**
     * Starts empty and is handed to the filtered and searched holders in the constructor.
     * loadTasks filters whatever list this field holds when it is called.
     */
    public List<Task> tasks = (List) EmptyList.INSTANCE;

    public final NonNullValueHolder<List<Task>> filteredTasks;
    public final LiveData<List<Task>> filteredTasksData;

    public final NonNullValueHolder<List<Task>> searchedTasks;
    public final LiveData<List<Task>> searchedTasksData;

    /**
     * Rebuilds the task query each time the grouping changes. A null grouping is ignored and
     * leaves the current subscription running.
     */
    public final Observer<GroupBy> groupByObserver = new Observer<GroupBy>() {
        @Override
        public void onChanged(GroupBy groupBy) {
            if (groupBy == null) {
                return;
            }

            // Disposes the previous grouping's stream first, so only one query keeps delivering
            // grouped tasks.
            if (groupDisposable != null) {
                groupDisposable.dispose();
            }

            TaskRepository repository = components.taskRepository;
            Flowable tasksFlowable;
            // 0: by due date, 1: by tag, 2: by importance
            switch (groupBy.ordinal()) {
                case 0: {
                    TaskDaoImpl dao = (TaskDaoImpl) repository.database.taskDao();
                    // Only open tasks are selected: not done and not deleted. The inner join
                    // leaves out tasks with no matching tag row. "task_due_at IS NULL" sorts as 0
                    // or 1, so tasks without a due date come last.
                    RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM task INNER JOIN tag ON (task_tag_id = tag_id) WHERE task_done_at IS NULL AND task_is_deleted = 0 ORDER BY task_due_at IS NULL, task_due_at, task_title ASC",
                            0);
                    // Room re-runs the query when the checklist, task or tag table changes, even
                    // though checklist is not in the SELECT.
                    tasksFlowable = RxRoom.createFlowable(dao.db, false, new String[]{"checklist", "task", "tag"}, new TasksByDueDateCallable(dao, query));
                    break;
                }
                case 1: {
                    TaskDaoImpl dao = (TaskDaoImpl) repository.database.taskDao();
                    RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM task INNER JOIN tag ON (task_tag_id = tag_id) WHERE task_done_at IS NULL AND task_is_deleted = 0 ORDER BY tag_id, task_title ASC",
                            0);
                    tasksFlowable = RxRoom.createFlowable(dao.db, false, new String[]{"checklist", "task", "tag"}, new TasksByTagCallable(dao, query));
                    break;
                }
                case 2: {
                    TaskDaoImpl dao = (TaskDaoImpl) repository.database.taskDao();
                    RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM task INNER JOIN tag ON (task_tag_id = tag_id) WHERE task_done_at IS NULL AND task_is_deleted = 0 ORDER BY task_importance DESC, task_title ASC",
                            0);
                    tasksFlowable = RxRoom.createFlowable(dao.db, false, new String[]{"checklist", "task", "tag"}, new TasksByImportanceCallable(dao, query));
                    break;
                }
                // Any GroupBy constant beyond the three handled ordinals throws here, so a new
                // constant needs its own case.
                default:
                    throw new NoWhenBranchMatchedException();
            }

            Flowable mapped = tasksFlowable.b(new TaskMapper<>(repository));
            // Mapping and querying run on the IO scheduler, and results are delivered on the main
            // thread.
            Flowable subscribed = mapped.subscribeOn(Schedulers.IO);
            Scheduler mainThread = AndroidSchedulers.mainThread();
            int bufferSize = Flowable.BUFFER_SIZE;
            ObjectHelper.verifyPositive(bufferSize, "bufferSize");
            // Kept outside the composite disposable so a grouping change can dispose this stream
            // alone. RequestMax requests without limit. Errors go to RxJava's global error
            // handler.
            groupDisposable =
                    new FlowableObserveOn<>(subscribed, mainThread, false, bufferSize)
                            .subscribe(new GroupedTasksConsumer<>(MainViewModel.this),
                                    Functions.ON_ERROR_MISSING,
                                    Functions.EMPTY_ACTION,
                                    FlowableInternalHelper.RequestMax.INSTANCE);
        }
    };

    /**
     * Replaced, not added to, on every completeTasks call.
     */
    public final HashSet<Task> completingTasks = new HashSet<>();

    public final MutableLiveData<Pair<Task, String>> taskMessages;
    public final LiveData<Pair<Task, String>> taskMessagesData;

    public final NonNullValueHolder<Presentation> presentationState;
    public final LiveData<Presentation> presentationStateData;

    public final MutableLiveData<Task> openTaskEvents;
    public final LiveData<Task> openTaskEventsData;

    public final MutableLiveData<Pair<Integer, Boolean>> countEvents;
    public final LiveData<Pair<Integer, Boolean>> countEventsData;

    /**
     * Set by completeTasks and cleared by the next count event. Only the first count after a
     * completion carries true.
     */
    public boolean completionPending;

    public final LiveData<List<CharacterSkinEntity>> characterSkins;
    public final LiveData<List<CollectableEntity>> collectables;
    public final MediatorLiveData<Boolean> allUnlocked;

    public final MutableLiveData<Resource.CharacterSkinResource> promptEvents;
    public final LiveData<Resource.CharacterSkinResource> promptEventsData;

    public TaskFilter taskFilter;

    /**
     * An empty query makes the search step keep every task.
     */
    public CharSequence searchQuery = "";

    public final MutableLiveData<Pair<Integer, Integer>> progressEvents;
    public final LiveData<Pair<Integer, Integer>> progressEventsData;

    public final MutableLiveData<List<Long>> selectedIds;
    public final LiveData<List<Long>> selectedIdsData;

    public final MutableLiveData<Boolean> flagEvents;
    public final LiveData<Boolean> flagEventsData;

    public final MutableLiveData<Event<InformationEvent>> infoEvents;
    public final LiveData<Event<InformationEvent>> infoEventsData;

    public final MutableLiveData<Boolean> surveyAnswered;
    public final LiveData<Boolean> surveyAnsweredData;

    public final MutableLiveData<Event<String>> promoEvents;
    public final LiveData<Event<String>> promoEventsData;

    public Disposable groupDisposable;

    public MainViewModel() {
        super();
        NonNullValueHolder filteredHolder = new NonNullValueHolder();
        MutableLiveData filteredSource = new MutableLiveData();
        filteredHolder.l(tasks);
        filteredHolder.addSource(filteredSource, new ForwardingObserver(filteredHolder));
        this.filteredTasks = filteredHolder;
        this.filteredTasksData = (LiveData) this.filteredTasks;
        NonNullValueHolder searchedHolder = new NonNullValueHolder();
        MutableLiveData searchedSource = new MutableLiveData();
        searchedHolder.l(tasks);
        searchedHolder.addSource(searchedSource, new ForwardingObserver(searchedHolder));
        this.searchedTasks = searchedHolder;
        this.searchedTasksData = (LiveData) this.searchedTasks;
        this.taskMessages = new MutableLiveData();
        this.taskMessagesData = (LiveData) this.taskMessages;
        NonNullValueHolder presentationHolder = new NonNullValueHolder();
        MutableLiveData presentationSource = new MutableLiveData();
        // The stored name must match a Presentation constant, or valueOf throws
        // IllegalArgumentException. GAME is the default when nothing is stored.
        String lastPresentation = components.preferences.getString("last_presentation", Presentation.GAME.name());
        presentationHolder.l(Presentation.valueOf(Objects.requireNonNull(lastPresentation)));
        presentationHolder.addSource(presentationSource, new ForwardingObserver(presentationHolder));
        this.presentationState = presentationHolder;
        this.presentationStateData = (LiveData) this.presentationState;
        this.openTaskEvents = new MutableLiveData();
        this.openTaskEventsData = (LiveData) this.openTaskEvents;
        this.countEvents = new MutableLiveData();
        this.countEventsData = (LiveData) this.countEvents;
        CharacterSkinDaoImpl skinDao = (CharacterSkinDaoImpl) components.database.characterSkinDao();
        RoomSQLiteQuery skinQuery = RoomSQLiteQuery.acquire("SELECT * FROM characterskin", 0);
        // The false argument means the query does not run in a transaction. The LiveData
        // re-queries whenever the characterskin table changes.
        this.characterSkins = skinDao.db.mInvalidationTracker.createLiveData(new String[]{"characterskin"}, false, new CharacterSkinQueryCallable(skinDao, skinQuery));
        CollectableDaoImpl collectableDao = (CollectableDaoImpl) components.database.collectableDao();
        RoomSQLiteQuery collectableQuery = RoomSQLiteQuery.acquire("SELECT * FROM collectable", 0);
        this.collectables = collectableDao.db.mInvalidationTracker.createLiveData(new String[]{"collectable"}, false, new CollectableQueryCallable(collectableDao, collectableQuery));
        this.allUnlocked = new MediatorLiveData();
        this.promptEvents = new MutableLiveData();
        this.promptEventsData = (LiveData) this.promptEvents;
        this.progressEvents = new MutableLiveData();
        this.progressEventsData = (LiveData) this.progressEvents;
        this.selectedIds = new MutableLiveData();
        this.selectedIdsData = (LiveData) this.selectedIds;
        this.flagEvents = new MutableLiveData();
        this.flagEventsData = (LiveData) this.flagEvents;
        this.infoEvents = new MutableLiveData();
        this.infoEventsData = (LiveData) this.infoEvents;
        this.surveyAnswered = new MutableLiveData();
        this.surveyAnsweredData = (LiveData) this.surveyAnswered;
        this.promoEvents = new MutableLiveData();
        this.promoEventsData = (LiveData) this.promoEvents;
        // observeForever has no lifecycle owner, so onCleared must remove this observer.
        mutableGroupBy.observeForever(groupByObserver);

        Consumer<Throwable> onErrorMissing = Functions.ON_ERROR_MISSING;
        Action emptyAction = Functions.EMPTY_ACTION;
        Consumer<Object> emptyConsumer = Functions.EMPTY_CONSUMER;

        getCompositeDisposable()
                .add(
                        components.gameEvents
                                .resourceStream()
                                .subscribe(
                                        resource -> promptEvents.j((Resource.CharacterSkinResource) resource),
                                        onErrorMissing, emptyAction, emptyConsumer));

        getCompositeDisposable()
                .add(
                        components.gameEvents
                                .progressStream
                                .subscribe(
                                        progress -> progressEvents.j((Pair) progress),
                                        onErrorMissing, emptyAction, emptyConsumer));

        getCompositeDisposable()
                .add(
                        components.gameEvents
                                .countStream
                                .subscribe(
                                        count -> {
                                            // Pairs the new count with whether a completion
                                            // started it, then resets the flag so later counts
                                            // report false.
                                            countEvents.j(
                                                    new Pair<>(
                                                            (Integer) count,
                                                            completionPending));
                                            completionPending = false;
                                        },
                                        onErrorMissing, emptyAction, emptyConsumer));

        getCompositeDisposable()
                .add(
                        components.gameEvents
                                .selectedIdsStream
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(
                                        idList -> {
                                            List ids = (List) idList;
                                            // An empty selection is posted as null, so observers
                                            // never see an empty list.
                                            if (!ids.isEmpty()) {
                                                selectedIds.j(ids);
                                            } else {
                                                selectedIds.j(null);
                                            }
                                        },
                                        onErrorMissing, emptyAction, emptyConsumer));

        // Every state other than LoggedOut starts a new survey fetch. Errors on the session stream
        // itself are ignored.
        Disposable disposable = SessionManager.states.subscribe(sessionState -> {
            if (Intrinsics.areEqual(sessionState, SessionManager.SessionState.LoggedOut.INSTANCE)) {
                surveyAnswered.j(Boolean.FALSE);
            } else {
                getCompositeDisposable()
                        .add(
                                components.services
                                        .surveyApi
                                        .getSurvey("SURVEY_2019_FALL")
                                        .subscribeOn(Schedulers.IO)
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new SurveyLoadedConsumer<>(this), SurveyErrorLogger.LOG_ERROR));
            }
        }, MainViewModel$ErrorIgnorer.IGNORE_SESSION_ERROR, emptyAction, emptyConsumer);

        getCompositeDisposable().add(disposable);

        // Runs once per view model. If any active task has reminders enabled and the reminder
        // channel does not exist, it asks for notification permission. Errors are ignored.
        Single activeTasks = ((TaskDaoImpl) components.database.taskDao())
                .getActiveTasksWithTags()
                .subscribeOn(Schedulers.IO);
        Consumer<List<Task>> reminderCheck = list -> {
            if (!NotificationChannels
                    .hasChannel(
                            components.context,
                            "CHANNEL_REMINDER_1")
                    && list.stream()
                    .anyMatch(Task::isRemindEnabled)) {
                infoEvents.j(
                        new Event<>(
                                InformationEvent.RequireNotificationPermission));
            }
        };
        ConsumerSingleObserver reminderObserver =
                new ConsumerSingleObserver<>(reminderCheck, MainViewModel$ErrorIgnorer.IGNORE_REMINDER_ERROR);
        activeTasks.subscribe(reminderObserver);
        getCompositeDisposable().add(reminderObserver);

        String promoteVersionCode = components.preferences.getString("android_promote_version_code", null);
        // The promo fires only when the stored code is greater than 72: "73" fires, "72" does not.
        // A non-numeric stored value makes parseInt throw NumberFormatException.
        if (promoteVersionCode != null && 72 < Integer.parseInt(promoteVersionCode)) {
            final String promoteVersionName = Objects.requireNonNull(
                    components.preferences.getString("android_promote_version_name", ""));
            promoEvents.j(new Event<>(promoteVersionName));
        }

        // Either source can fire this observer. It posts only once both lists have a value. The
        // result is always false while logged in.
        final Observer<Object> unlockObserver = new Observer<Object>() {
            @Override
            public final void onChanged(Object ignored) {
                List<CharacterSkinEntity> skins = characterSkins.getValue();
                if (skins != null) {
                    // an empty list counts as all unlocked
                    boolean allSkinUnlocked =
                            skins.stream().allMatch(CharacterSkinEntity::isUnlocked);
                    List<CollectableEntity> collectableList = collectables.getValue();
                    if (collectableList != null) {
                        boolean allCollectableUnlocked =
                                collectableList.stream().allMatch(CollectableEntity::isUnlocked);
                        allUnlocked.j(
                                allSkinUnlocked
                                        && allCollectableUnlocked
                                        && !SessionManager.INSTANCE.isLoggedIn());
                    }
                }
            }
        };

        allUnlocked.addSource(characterSkins, unlockObserver);
        allUnlocked.addSource(collectables, unlockObserver);
    }

    @Override
    public void onCleared() {
        // Pairs with the observeForever call in the constructor.
        mutableGroupBy.removeObserver(this.groupByObserver);
        super.onCleared();
    }

    /**
     * Marks the tasks as completing and flags the next count event, then finishes the tasks off
     * the main thread. The result pair holds two booleans: the first posts NextPeriodTaskCreated,
     * the second posts OverDailyLimit. onDone may be null. Failures are logged.
     */
    public final void completeTasks(Collection<Task> tasks, final Function0<Unit> onDone) {
        completingTasks.clear();
        completingTasks.addAll(tasks);
        completionPending = true;
        getCompositeDisposable()
                .add(
                        components.taskRepository
                                .finishTasks(tasks)
                                .subscribeOn(Schedulers.IO)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(
                                        item -> {
                                            Pair pair = (Pair) item;
                                            boolean createdTomorrow = (Boolean) pair.first;
                                            boolean over30Tasks = (Boolean) pair.second;
                                            // CompleteRestoredTask is posted at most once, however
                                            // many restored tasks are in the batch.
                                            for (Task task : tasks) {
                                                if (task.isRestored()) {
                                                    infoEvents.j(
                                                            new Event<>(InformationEvent
                                                                    .CompleteRestoredTask));
                                                    break;
                                                }
                                            }

                                            if (createdTomorrow) {
                                                infoEvents.j(
                                                        new Event<>(InformationEvent
                                                                .NextPeriodTaskCreated));
                                            }

                                            if (over30Tasks) {
                                                infoEvents.j(
                                                        new Event<>(InformationEvent
                                                                .OverDailyLimit));
                                            }

                                            if (onDone != null) {
                                                onDone.invoke();
                                            }
                                        },
                                        MainViewModel$ExceptionLogger.INSTANCE));
    }

    /**
     * Two stages. First the task filter runs and its result is published to filteredTasks. Then
     * the search query runs on that result, and the outcome is published to searchedTasks on the
     * main thread.
     */
    public final void loadTasks() {
        CompositeDisposable disposables = getCompositeDisposable();
        Observable source = Observable.fromIterable(this.tasks);
        MainViewModel$FilterPredicate filterPredicate = new MainViewModel$FilterPredicate<>(0, this);
        Single filtered = new ObservableFilter<>(source, filterPredicate).toList();
        Function publishFiltered = item -> {
            List list = (List) item;
            // Published before the search step, so filteredTasks does not depend on searchQuery.
            filteredTasks.j(list);
            return new xp4<>(list);
        };
        sp4 filteredStream = new sp4<>(filtered, publishFiltered);
        up4 flattened = new up4<>(filteredStream, MainViewModel$IdentityMapper.IDENTITY);
        MainViewModel$FilterPredicate searchPredicate = new MainViewModel$FilterPredicate<>(1, this);
        SingleSource searched = new ObservableFilter<>(flattened, searchPredicate).toList().subscribeOn(Schedulers.IO);
        Scheduler mainThread = AndroidSchedulers.mainThread();
        Consumer publishSearched = list -> searchedTasks.j((List) list);
        ConsumerSingleObserver observer = new ConsumerSingleObserver<>(publishSearched, MainViewModel$ErrorLogger.LOG_ERROR);
        Objects.requireNonNull(observer, "observer is null");
        // deliver the searched tasks on the main thread
        try {
            searched.subscribe(new SingleObserveOn.ObserveOnSingleObserver<>(observer, mainThread));
        } catch (NullPointerException e) {
            throw e;
        } catch (Throwable e) {
            ErrorUtils.throwIfFatal(e);
            NullPointerException npe = new NullPointerException("subscribeActual failed");
            npe.initCause(e);
            throw npe;
        }
        // Added only after subscribing, so clearing the composite also disposes the pending
        // search.
        disposables.add(observer);
    }

    /**
     * Posted through infoEvents, wrapped in Event.
     */
    public enum InformationEvent {
        CompleteRestoredTask,
        OverDailyLimit,
        NextPeriodTaskCreated,
        RequireNotificationPermission
    }

    /**
     * Stored by name under "last_presentation", so renaming a constant breaks restoring the saved
     * value.
     */
    public enum Presentation {
        GAME,
        LIST
    }

    /**
     * Receives count changes and item list changes.
     */
    public interface TaskListCallback {

        void onCountChanged(int count);

        void onTasksChanged(List<? extends Item> items);
    }
}
