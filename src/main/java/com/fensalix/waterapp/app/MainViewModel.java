/*
 * Holds the state of the main task screen: a task list that is re-queried whenever the grouping
 * changes, two derived lists narrowed first by the task filter and then by the search text, and
 * LiveData streams of counts, progress, prompts and one-off notices for the UI. The constructor
 * wires subscriptions to the game property subjects, the session state, the skin and collectable
 * tables and a one-time reminder check, all kept in the shared composite disposable. The grouped
 * query lives apart in groupDisposable, is replaced by groupByObserver and is disposed in
 * onCleared. loadTasks snapshots the tasks field when called, but reads taskFilter and searchQuery
 * only when its work runs.
 */
package com.fensalix.waterapp.app;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;

import com.fensalix.waterapp.data.db.entity.CharacterSkinEntity;
import com.fensalix.waterapp.data.db.entity.CollectableEntity;
import com.fensalix.waterapp.data.db.entity.Task;
import com.fensalix.waterapp.feature.task.TaskListViewModel;
import com.fensalix.waterapp.feature.task.filter.TaskFilter;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import io.reactivex.internal.operators.flowable.FlowableInternalHelper;
import io.reactivex.internal.operators.flowable.FlowableObserveOn;
import io.reactivex.schedulers.Schedulers;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;

import timber.log.Timber;

import app.core.Event;
import app.core.ForwardingObserver;
import app.core.Item;
import app.core.MainViewModelObserver;
import app.core.NonNullValueHolder;
import app.core.Resource;
import app.core.SessionManager;
import app.core.SkinDao;
import app.core.CollectableDaoApi;
import app.core.TaskDaoImpl;
import app.core.TaskQueryCallable;
import app.core.TaskRepository;
import app.core.MainTasksObserver;
import core.NotificationHelper;

public final class MainViewModel extends TaskListViewModel {

    public static final int INITIAL_INDEX = 0;

    /**
     * Field initializers run before the constructor body, so the filtered and searched holders are
     * seeded with this empty list; loadTasks iterates whichever list this field holds at the
     * moment it is called.
     */
    public List<Task> tasks = (List) CollectionsKt.emptyList();

    /**
     * Receives the tasks that pass taskFilter during loadTasks; filteredTasksData is the same
     * object exposed as read-only LiveData.
     */
    public final NonNullValueHolder<List<Task>> filteredTasks;
    public final LiveData<List<Task>> filteredTasksData;

    /**
     * Receives the subset of the filtered tasks whose title or memo contains searchQuery,
     * delivered on the main thread.
     */
    public final NonNullValueHolder<List<Task>> searchedTasks;
    public final LiveData<List<Task>> searchedTasksData;

    /**
     * Rebuilds the task query each time the group-by choice changes; null values are ignored, and
     * the previous subscription is disposed first so only one query feeds MainTasksObserver at a
     * time.
     */
    public final Observer<GroupBy> groupByObserver = new Observer<GroupBy>() {
        @Override
        public void onChanged(GroupBy groupBy) {
            if (groupBy == null) {
                return;
            }

            if (groupDisposable != null) {
                groupDisposable.dispose();
            }

            // Captured here so the map step below can call it for every emitted list.
            TaskRepository repository = arguments.getTaskOperator();
            Flowable tasksFlowable;
            // 0: by due date, 1: by tag, 2: by importance
            switch (groupBy.ordinal()) {
                case 0: {
                    TaskDaoImpl dao = (TaskDaoImpl) arguments.getDatabase().taskDao();
                    // Undone, undeleted tasks joined with their tag; task_due_at IS NULL sorts as
                    // 0 for dated and 1 for undated tasks, so dated tasks come first, earliest
                    // first, then undated ones, each group ordered by title.
                    RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM task INNER JOIN tag ON (task_tag_id = tag_id) WHERE task_done_at IS NULL AND task_is_deleted = 0 ORDER BY task_due_at IS NULL, task_due_at, task_title ASC",
                            0);
                    // Room re-runs the query whenever the checklist, task or tag table is
                    // invalidated, so the flowable emits a fresh list after each relevant write.
                    tasksFlowable = RxRoom.createFlowable(dao.__db, false, new String[]{"checklist", "task", "tag"}, new TaskQueryCallable(dao, query));
                    break;
                }
                case 1: {
                    TaskDaoImpl dao = (TaskDaoImpl) arguments.getDatabase().taskDao();
                    // Ordering by tag id keeps the tasks of one tag together, ordered by title
                    // inside it.
                    RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM task INNER JOIN tag ON (task_tag_id = tag_id) WHERE task_done_at IS NULL AND task_is_deleted = 0 ORDER BY tag_id, task_title ASC",
                            0);
                    tasksFlowable = RxRoom.createFlowable(dao.__db, false, new String[]{"checklist", "task", "tag"}, new TaskQueryCallable(dao, query));
                    break;
                }
                case 2: {
                    TaskDaoImpl dao = (TaskDaoImpl) arguments.getDatabase().taskDao();
                    // Highest importance first; equal importance is ordered by title.
                    RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM task INNER JOIN tag ON (task_tag_id = tag_id) WHERE task_done_at IS NULL AND task_is_deleted = 0 ORDER BY task_importance DESC, task_title ASC",
                            0);
                    tasksFlowable = RxRoom.createFlowable(dao.__db, false, new String[]{"checklist", "task", "tag"}, new TaskQueryCallable(dao, query));
                    break;
                }
                default:
                    // Any ordinal other than 0, 1 or 2 fails here rather than leaving
                    // tasksFlowable unset.
                    throw new NoWhenBranchMatchedException();
            }

            // Every emitted list goes through updateIgnoredExpiredTasks on the io thread before
            // reaching the UI, and the same list object is passed on.
            Flowable mapped = tasksFlowable.map(list -> {
                repository.updateIgnoredExpiredTasks((List<Task>) list);
                return list;
            });
            // Both the Room query and the map step run on the io scheduler.
            Flowable subscribed = mapped.subscribeOn(Schedulers.io());
            Scheduler mainThread = AndroidSchedulers.mainThread();
            int bufferSize = Flowable.bufferSize();
            // Throws if the buffer size is not positive, the same check observeOn performs.
            ObjectHelper.verifyPositive(bufferSize, "bufferSize");
            // Equivalent to observeOn(mainThread) with the default buffer and no error delay:
            // lists reach MainTasksObserver on the main thread, errors go to RxJava's
            // unhandled-error path, and the subscriber requests an unbounded number of items.
            groupDisposable =
                    new FlowableObserveOn<>(subscribed, mainThread, false, bufferSize)
                            .subscribe(new MainTasksObserver<>(MainViewModel.this),
                                    Functions.ON_ERROR_MISSING,
                                    Functions.EMPTY_ACTION,
                                    FlowableInternalHelper.RequestMax.INSTANCE);
        }
    };

    /**
     * The batch currently being finished; each completeTasks call replaces its whole contents.
     */
    public final HashSet<Task> completingTasks = new HashSet<>();

    public final MutableLiveData<Pair<Task, String>> taskMessages;
    public final LiveData<Pair<Task, String>> taskMessagesData;

    /**
     * Starts from the presentation stored under last_presentation, or GAME when nothing is stored.
     */
    public final NonNullValueHolder<Presentation> presentationState;
    public final LiveData<Presentation> presentationStateData;

    public final MutableLiveData<Task> openTaskEvents;
    public final LiveData<Task> openTaskEventsData;

    /**
     * Carries the water amount paired with whether it is the first amount after completeTasks
     * started a completion.
     */
    public final MutableLiveData<Pair<Integer, Boolean>> countEvents;
    public final LiveData<Pair<Integer, Boolean>> countEventsData;

    /**
     * Set by completeTasks and cleared once the next water amount is posted.
     */
    public boolean completionPending;

    /**
     * Backed by Room invalidation tracking, so the list is re-read when the characterskin table
     * changes while it is observed.
     */
    public final LiveData<List<CharacterSkinEntity>> characterSkins;
    public final LiveData<List<CollectableEntity>> collectables;
    /**
     * True when every skin and every collectable is unlocked and no user is logged in; posted only
     * after both lists have loaded.
     */
    public final MediatorLiveData<Boolean> allUnlocked;

    /**
     * Fed by the character skin resource subject of the game property manager.
     */
    public final MutableLiveData<Resource.CharacterSkinResource> promptEvents;
    public final LiveData<Resource.CharacterSkinResource> promptEventsData;

    /**
     * Null lets every task through the filter stage of loadTasks.
     */
    public TaskFilter taskFilter;

    /**
     * Empty lets every task through the search stage; otherwise it is matched case-sensitively
     * against title and memo.
     */
    public CharSequence searchQuery = "";

    /**
     * Fed by the coin amount subject as a pair of integers.
     */
    public final MutableLiveData<Pair<Integer, Integer>> progressEvents;
    public final LiveData<Pair<Integer, Integer>> progressEventsData;

    /**
     * Holds the pending ids, or null when the pending list is empty.
     */
    public final MutableLiveData<List<Long>> selectedIds;
    public final LiveData<List<Long>> selectedIdsData;

    public final MutableLiveData<Boolean> flagEvents;
    public final LiveData<Boolean> flagEventsData;

    /**
     * One-off notices wrapped in Event, posted from several threads.
     */
    public final MutableLiveData<Event<InformationEvent>> infoEvents;
    public final LiveData<Event<InformationEvent>> infoEventsData;

    /**
     * Set to false on logout; for other session states the survey response is handed to
     * MainViewModelObserver.
     */
    public final MutableLiveData<Boolean> surveyAnswered;
    public final LiveData<Boolean> surveyAnsweredData;

    /**
     * Carries the promoted version name when the stored promote version code passes the check in
     * the constructor.
     */
    public final MutableLiveData<Event<String>> promoEvents;
    public final LiveData<Event<String>> promoEventsData;

    /**
     * Kept out of the composite disposable so a group change can dispose just this query;
     * onCleared disposes it too.
     */
    public Disposable groupDisposable;

    /**
     * The premium status (NetworkAwareViewModel's connectivityLive), under the name the start-up dialogs read it by.
     */
    public final MutableLiveData<Boolean> startupFlagData = getConnectivityLive();

    /**
     * Reads preferences and the database through arguments straight after super(), so the base
     * class must make arguments usable by then.
     */
    public MainViewModel() {
        super();
        NonNullValueHolder filteredHolder = new NonNullValueHolder();
        MutableLiveData filteredSource = new MutableLiveData();
        // Seeded with tasks, still the empty list here, so observers get a non-null value before
        // the first load.
        filteredHolder.setValue(tasks);
        filteredHolder.addSource(filteredSource, new ForwardingObserver(filteredHolder));
        this.filteredTasks = filteredHolder;
        this.filteredTasksData = (LiveData) this.filteredTasks;
        NonNullValueHolder searchedHolder = new NonNullValueHolder();
        MutableLiveData searchedSource = new MutableLiveData();
        searchedHolder.setValue(tasks);
        searchedHolder.addSource(searchedSource, new ForwardingObserver(searchedHolder));
        this.searchedTasks = searchedHolder;
        this.searchedTasksData = (LiveData) this.searchedTasks;
        this.taskMessages = new MutableLiveData();
        this.taskMessagesData = (LiveData) this.taskMessages;
        NonNullValueHolder presentationHolder = new NonNullValueHolder();
        MutableLiveData presentationSource = new MutableLiveData();
        // The stored name must match a Presentation constant, or valueOf throws
        // IllegalArgumentException; requireNonNull throws if the preference yields null.
        String lastPresentation = arguments.getPreferenceManager().getString("last_presentation", Presentation.GAME.name());
        presentationHolder.setValue(Presentation.valueOf(Objects.requireNonNull(lastPresentation)));
        presentationHolder.addSource(presentationSource, new ForwardingObserver(presentationHolder));
        this.presentationState = presentationHolder;
        this.presentationStateData = (LiveData) this.presentationState;
        this.openTaskEvents = new MutableLiveData();
        this.openTaskEventsData = (LiveData) this.openTaskEvents;
        this.countEvents = new MutableLiveData();
        this.countEventsData = (LiveData) this.countEvents;
        SkinDao skinDao = arguments.getDatabase().characterSkinDao();
        // The callable blocks on the DAO query; Room's invalidation tracker runs it off the main
        // thread when the LiveData is active and the table changes.
        this.characterSkins = arguments.getDatabase().getInvalidationTracker().createLiveData(new String[]{"characterskin"}, false, () -> skinDao.getAllCharacterSkins().blockingGet());
        CollectableDaoApi collectableDao = arguments.getDatabase().collectableDao();
        this.collectables = arguments.getDatabase().getInvalidationTracker().createLiveData(new String[]{"collectable"}, false, () -> collectableDao.getAll().blockingGet());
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
        // observeForever has no lifecycle owner, so onCleared must remove this observer; if
        // mutableGroupBy already holds a value, it fires at once and starts the first query.
        mutableGroupBy.observeForever(groupByObserver);

        // Error, completion and subscription handlers shared by the subject subscriptions below.
        Consumer<Throwable> onErrorMissing = Functions.ON_ERROR_MISSING;
        Action emptyAction = Functions.EMPTY_ACTION;
        Consumer<Object> emptyConsumer = Functions.emptyConsumer();

        // postValue is used throughout because these subjects may emit on any thread.
        getCompositeDisposable()
                .add(
                        arguments.getGamePropertyManager()
                                .getCharacterSkinResourceSubject()
                                .subscribe(
                                        resource -> promptEvents.postValue((Resource.CharacterSkinResource) resource),
                                        onErrorMissing, emptyAction, emptyConsumer));

        getCompositeDisposable()
                .add(
                        arguments.getGamePropertyManager()
                                .getCoinAmountSubject()
                                .subscribe(
                                        progress -> progressEvents.postValue((Pair) progress),
                                        onErrorMissing, emptyAction, emptyConsumer));

        getCompositeDisposable()
                .add(
                        arguments.getGamePropertyManager()
                                .getWaterAmountSubject()
                                .subscribe(
                                        count -> {
                                            // Worked example: completeTasks sets the flag, the
                                            // amount becomes 5 and the UI gets (5, true); a later
                                            // change to 6 gives (6, false).
                                            countEvents.postValue(
                                                    new Pair<>(
                                                            (Integer) count,
                                                            completionPending));
                                            // Cleared after posting so later amount changes that
                                            // do not follow completeTasks are reported with false.
                                            completionPending = false;
                                        },
                                        onErrorMissing, emptyAction, emptyConsumer));

        getCompositeDisposable()
                .add(
                        arguments.getGamePropertyManager()
                                .getPendingGidsSubject()
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(
                                        idList -> {
                                            List ids = (List) idList;
                                            // An empty pending list becomes null, so observers see
                                            // null rather than an empty list when nothing is
                                            // pending.
                                            if (!ids.isEmpty()) {
                                                selectedIds.postValue(ids);
                                            } else {
                                                selectedIds.postValue(null);
                                            }
                                        },
                                        onErrorMissing, emptyAction, emptyConsumer));

        // Reacts to every session state: logging out resets surveyAnswered, any other state starts
        // a survey request.
        Disposable disposable = SessionManager.stateSubject.subscribe(sessionState -> {
            if (Objects.equals(sessionState, SessionManager.SessionState.LoggedOut.INSTANCE)) {
                surveyAnswered.postValue(Boolean.FALSE);
            } else {
                // Each non-logged-out emission adds another request to the composite, so repeated
                // states fetch the survey again.
                getCompositeDisposable()
                        .add(
                                arguments.getRetrofitClient()
                                        .api
                                        .getSurvey("SURVEY_2019_FALL")
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new MainViewModelObserver(this), ErrorLogger.LOG_ERROR));
            }
        }, ErrorIgnorer.IGNORE_SESSION_ERROR, emptyAction, emptyConsumer);

        // Added to the same composite disposable as the other subscriptions.
        getCompositeDisposable().add(disposable);

        // Runs once per view model. If any active task has reminders enabled and notifications or
        // the reminder channel are turned off, it asks for notification permission. Errors are ignored.
        Single activeTasks = arguments.getDatabase().taskDao()
                .getActiveTasksWithTags()
                .subscribeOn(Schedulers.io());
        Consumer<List<Task>> reminderCheck = list -> {
            // The check runs on the io thread that delivers the query result, since nothing moves
            // it to the main thread; this is why the notice goes out with postValue.
            if (!(NotificationHelper.areNotificationsEnabled(arguments.getContext())
                    && NotificationHelper.isChannelEnabled(arguments.getContext(), "CHANNEL_REMINDER_1"))
                    && list.stream()
                    .anyMatch(Task::isRemindEnabled)) {
                infoEvents.postValue(
                        new Event<>(
                                InformationEvent.RequireNotificationPermission));
            }
        };
        // The observer is also a Disposable, so adding it to the composite cancels the query if
        // the view model is cleared first.
        ConsumerSingleObserver reminderObserver =
                new ConsumerSingleObserver<>(reminderCheck, ErrorIgnorer.IGNORE_REMINDER_ERROR);
        activeTasks.subscribe(reminderObserver);
        getCompositeDisposable().add(reminderObserver);

        String promoteVersionCode = arguments.getPreferenceManager().getString("android_promote_version_code", null);
        // Only codes above 72 post a promotion, for example "73" posts and "72" does not; a
        // non-numeric string makes parseInt throw NumberFormatException out of the constructor.
        if (promoteVersionCode != null && 72 < Integer.parseInt(promoteVersionCode)) {
            final String promoteVersionName = Objects.requireNonNull(
                    arguments.getPreferenceManager().getString("android_promote_version_name", ""));
            promoEvents.postValue(new Event<>(promoteVersionName));
        }

        // Shared by both sources; whichever list changed, it recomputes from the current value of
        // each.
        final Observer<Object> unlockObserver = new Observer<Object>() {
            @Override
            public final void onChanged(Object ignored) {
                List<CharacterSkinEntity> skins = characterSkins.getValue();
                // Nothing is posted until both lists have loaded at least once.
                if (skins != null) {
                    // an empty list counts as all unlocked
                    boolean allSkinUnlocked =
                            skins.stream().allMatch(CharacterSkinEntity::isUnlocked);
                    List<CollectableEntity> collectableList = collectables.getValue();
                    if (collectableList != null) {
                        boolean allCollectableUnlocked =
                                collectableList.stream().allMatch(CollectableEntity::isUnlocked);
                        // A logged-in user always gets false, whatever is unlocked.
                        allUnlocked.postValue(
                                allSkinUnlocked
                                        && allCollectableUnlocked
                                        && !SessionManager.INSTANCE.isLoggedIn());
                    }
                }
            }
        };

        // MediatorLiveData observes its sources only while allUnlocked has an active observer, so
        // the table queries run only on demand.
        allUnlocked.addSource(characterSkins, unlockObserver);
        allUnlocked.addSource(collectables, unlockObserver);
    }

    /**
     * True while the onboarding runs: it defers the start-up dialogs and holds back the back key.
     */
    public final boolean isTransaction() {
        // Defaults to true when the preference is absent, so onboarding counts as running until
        // the flag is stored as false.
        return arguments.getPreferenceManager().getBoolean("is_on_boarding", true);
    }

    public final boolean isSurveyEligible() {
        return SessionManager.isLoggedIn();
    }

    @Override
    public void onCleared() {
        // Both steps are needed because the forever-observer and the group query are tied to no
        // lifecycle and are not in the composite disposable.
        mutableGroupBy.removeObserver(this.groupByObserver);
        if (groupDisposable != null) {
            groupDisposable.dispose();
        }
        super.onCleared();
    }

    /**
     * Records the batch in completingTasks and flags the next water amount as a completion, then
     * finishes the tasks off the main thread; on success it posts notices and calls onDone on the
     * main thread.
     */
    public final void completeTasks(Collection<Task> tasks, final Function0<Unit> onDone) {
        completingTasks.clear();
        completingTasks.addAll(tasks);
        completionPending = true;
        getCompositeDisposable()
                .add(
                        arguments.getTaskOperator()
                                .finishTasks(tasks)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(
                                        item -> {
                                            // The first value of the result pair reports whether a
                                            // next-period task was created, the second whether the
                                            // daily limit was passed; each true value posts its
                                            // own notice.
                                            Pair pair = (Pair) item;
                                            boolean createdTomorrow = (Boolean) pair.getFirst();
                                            boolean over30Tasks = (Boolean) pair.getSecond();
                                            // At most one CompleteRestoredTask notice is posted,
                                            // however many restored tasks the batch holds.
                                            for (Task task : tasks) {
                                                if (task.isRestored()) {
                                                    infoEvents.postValue(
                                                            new Event<>(InformationEvent
                                                                    .CompleteRestoredTask));
                                                    break;
                                                }
                                            }

                                            if (createdTomorrow) {
                                                infoEvents.postValue(
                                                        new Event<>(InformationEvent
                                                                .NextPeriodTaskCreated));
                                            }

                                            if (over30Tasks) {
                                                infoEvents.postValue(
                                                        new Event<>(InformationEvent
                                                                .OverDailyLimit));
                                            }

                                            // onDone may be null; it runs after the notices are
                                            // posted. On failure the error is only logged, onDone
                                            // is not called and completionPending stays set.
                                            if (onDone != null) {
                                                onDone.invoke();
                                            }
                                        },
                                        ExceptionLogger.INSTANCE));
    }

    /**
     * Deletes the tasks off the main thread. Failures are logged.
     */
    public final void deleteTasks(Collection<Task> tasks) {
        // Added to the composite so the write is cancelled if the view model is cleared before it
        // completes.
        getCompositeDisposable().add(arguments.getTaskOperator().deleteTasks(tasks)
                .subscribeOn(Schedulers.io())
                .subscribe(Functions.EMPTY_ACTION, ExceptionLogger.INSTANCE));
    }

    /**
     * Saves the edited tasks off the main thread. Failures are logged.
     */
    public final void updateTasks(Collection<Task> tasks) {
        getCompositeDisposable().add(arguments.getTaskOperator().updateTasks(tasks)
                .subscribeOn(Schedulers.io())
                .subscribe(Functions.EMPTY_ACTION, ExceptionLogger.INSTANCE));
    }

    /**
     * Filters the tasks field in two stages, taskFilter first with that result published to
     * filteredTasks, then searchQuery over that result with the final list published to
     * searchedTasks on the main thread.
     */
    public final void loadTasks() {
        CompositeDisposable disposables = getCompositeDisposable();
        // The list reference is taken now; later reassignment of tasks does not affect this load.
        Observable source = Observable.fromIterable(this.tasks);
        // Kind 0 applies taskFilter, read when the work runs rather than now.
        FilterPredicate filterPredicate = new FilterPredicate<>(0, this);
        Single filtered = source.filter(filterPredicate).toList();
        // Posts the filtered list as a side effect and passes it on unchanged.
        Function publishFiltered = item -> {
            List list = (List) item;
            filteredTasks.postValue(list);
            return Single.just(list);
        };
        Single filteredStream = filtered.flatMap(publishFiltered);
        // Flattening back to single tasks lets the search predicate test each one.
        Observable flattened = filteredStream.flattenAsObservable(IdentityMapper.IDENTITY);
        FilterPredicate searchPredicate = new FilterPredicate<>(1, this);
        // Loads run one at a time in call order, so an older list never replaces a newer one.
        Single searched = flattened.filter(searchPredicate).toList().subscribeOn(Schedulers.single());
        Scheduler mainThread = AndroidSchedulers.mainThread();
        Consumer publishSearched = list -> searchedTasks.postValue((List) list);
        ConsumerSingleObserver observer = new ConsumerSingleObserver<>(publishSearched, ErrorLogger.LOG_ERROR);
        // Mirrors RxJava's own null check before subscribing.
        Objects.requireNonNull(observer, "observer is null");
        // deliver the searched tasks on the main thread
        try {
            // A non-fatal failure while subscribing is rethrown as a NullPointerException carrying
            // the cause; fatal errors are rethrown by throwIfFatal.
            searched.observeOn(mainThread).subscribe(observer);
        } catch (NullPointerException e) {
            throw e;
        } catch (Throwable e) {
            Exceptions.throwIfFatal(e);
            NullPointerException npe = new NullPointerException("subscribeActual failed");
            npe.initCause(e);
            throw npe;
        }
        // Adding the observer lets the composite cancel a load that is still running.
        disposables.add(observer);
    }

    /**
     * The one-off notices posted to infoEvents.
     */
    public enum InformationEvent {
        CompleteRestoredTask,
        OverDailyLimit,
        NextPeriodTaskCreated,
        RequireNotificationPermission
    }

    /**
     * The constant names are stored under last_presentation and read back with valueOf.
     */
    public enum Presentation {
        GAME,
        LIST
    }

    public interface TaskListCallback {

        void onCountChanged(int count);

        void onTasksChanged(List<? extends Item> items);
    }

    /**
     * Swallows errors for the session and reminder subscriptions; kind selects the instance, and
     * only 0 and 1 are accepted.
     */
    public static final class ErrorIgnorer<T> implements Consumer {

        public static final ErrorIgnorer IGNORE_SESSION_ERROR = new ErrorIgnorer<>(0);
        public static final ErrorIgnorer IGNORE_REMINDER_ERROR = new ErrorIgnorer<>(1);

        public final int kind;

        @Override
        public final void accept(Object error) {
            // No op for both instances
            if (kind != 0 && kind != 1) {
                // Throwing null raises a NullPointerException for any other kind.
                throw null;
            }
        }

        public ErrorIgnorer(int kind) {
            this.kind = kind;
        }
    }

    /**
     * Logs the error and its stack trace through Timber at error level.
     */
    public static final class ErrorLogger<T> implements Consumer {

        public static final ErrorLogger LOG_ERROR = new ErrorLogger<>();

        @Override
        public void accept(Object t) {
            Timber.e((Throwable) t);
        }
    }

    /**
     * Logs the error and its stack trace through Timber at error level.
     */
    public static final class ExceptionLogger<T> implements Consumer {

        public static final ExceptionLogger INSTANCE = new ExceptionLogger<>();

        @Override
        public void accept(Object th) {
            Timber.e((Throwable) th);
        }
    }

    /**
     * Reads taskFilter and searchQuery from the view model on every test, so their changes apply
     * to later loads.
     */
    public static final class FilterPredicate<T> implements Predicate {

        // 0 checks the task filter, 1 checks the search query
        public final int kind;
        public final Object viewModel;

        @Override
        public final boolean test(Object item) {
            int mode = kind;
            if (mode != 0) {
                if (mode != 1) {
                    // Any kind other than 0 or 1 raises a NullPointerException.
                    throw null;
                }
                Task task = (Task) item;
                MainViewModel model = (MainViewModel) viewModel;
                // Worked example: with searchQuery "Tea", a task titled "Green tea" with memo "Tea
                // time" passes through its memo; a task whose title and memo lack "Tea" in that
                // exact case is dropped.
                if (model.searchQuery.length() != 0) {
                    boolean inTitle = StringsKt.contains(task.getTitle(), model.searchQuery, false);
                    boolean inMemo = StringsKt.contains(task.getMemo(), model.searchQuery, false);
                    if (!inTitle && !inMemo) {
                        return false;
                    }
                }
                return true;
            }
            Task task = (Task) item;
            TaskFilter filter = ((MainViewModel) viewModel).taskFilter;
            TaskFilter.FilterResult result;
            // A missing filter or a null result counts as Pass; any other result drops the task.
            if (filter == null || (result = filter.filter(task)) == null) {
                result = TaskFilter.FilterResult.Pass;
            }
            return result == TaskFilter.FilterResult.Pass;
        }

        public FilterPredicate(int kind, Object viewModel) {
            this.kind = kind;
            this.viewModel = viewModel;
        }
    }

    /**
     * Returns its input unchanged; flattenAsObservable uses it to treat the list itself as the
     * iterable of its items.
     */
    public static final class IdentityMapper<T, R> implements Function {

        public static final IdentityMapper IDENTITY = new IdentityMapper<>();

        @Override
        public Object apply(Object list) {
            return list;
        }
    }
}
