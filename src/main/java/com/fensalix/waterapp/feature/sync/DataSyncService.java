/*
 * Keeps the local Room database in step with the REST backend from a background IntentService,
 * which handles one intent at a time on its worker thread. A full sync is one sequential RxJava
 * chain: cleanup, then tag upload and download, then tasks, then checklists, then the coin and
 * water amounts. The single-entity and coin-only actions build smaller chains. Every chain is
 * subscribed into one shared CompositeDisposable, which is cleared on logout or when the service
 * is destroyed. Progress is published through a static BehaviorSubject, and static helpers build
 * per-entity completables that choose a create, update or delete request.
 */
package com.fensalix.waterapp.feature.sync;

import app.core.SessionManager;
import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.util.LongSparseArray;

import com.fensalix.waterapp.api.model.TagRestModel;
import com.fensalix.waterapp.api.model.TaskRestModel;
import com.fensalix.waterapp.data.db.WaterDoDatabase;
import com.fensalix.waterapp.feature.game.GamePropertyManager;
import com.fensalix.waterapp.data.db.entity.TagEntity;
import com.fensalix.waterapp.data.db.entity.TaskEntity;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import io.reactivex.internal.operators.completable.CompletableFromRunnable;
import io.reactivex.internal.operators.maybe.MaybeFlatMapCompletable;
import io.reactivex.internal.operators.maybe.MaybeJust;
import io.reactivex.internal.operators.maybe.MaybeMap;
import io.reactivex.internal.operators.single.SingleFlatMapIterableObservable;
import io.reactivex.internal.operators.observable.ObservableFlatMapSingle;
import io.reactivex.internal.operators.single.SingleDoFinally;
import io.reactivex.internal.operators.single.SingleDoOnError;
import io.reactivex.internal.operators.single.SingleDoOnSuccess;
import io.reactivex.internal.operators.single.SingleFlatMap;
import io.reactivex.internal.operators.single.SingleFlatMapCompletable;
import io.reactivex.internal.operators.single.SingleJust;
import io.reactivex.rxkotlin.Maybes;
import io.reactivex.rxkotlin.Singles;
import io.reactivex.subjects.BehaviorSubject;

import java.util.HashMap;
import java.util.List;

import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import app.core.Api;
import app.core.ChecklistDaoImpl;
import app.core.ChecklistQuery;
import app.core.PreferenceManager;
import app.core.RetrofitClient;
import app.core.TagDao;
import app.core.TagPullMapper;
import app.core.TagRoomDao;
import app.core.TaskDaoImpl;
import app.core.TaskEndLogger;
import app.core.TaskEntityCallable;
import app.core.TaskListCallable;
import core.ChecklistCompleter;
import core.ChecklistDownloadEndLogger;
import core.ChecklistDownloadErrorLogger;
import core.ChecklistDownloadMapper;
import core.ChecklistDownloadSaver;
import core.ChecklistDownloadSuccessLogger;
import core.ChecklistListFlattener;
import core.ChecklistSyncMapper;
import core.ChecklistUploadCompleteLogger;
import core.ChecklistUploadCompleter;
import core.ChecklistUploadEndLogger;
import core.ChecklistUploadErrorLogger;
import core.ChecklistUploadMapper;
import core.CoinAmountConsumer;
import core.CoinAmountErrorConsumer;
import core.CoinAmountUpdater;
import core.ErrorFallback;
import core.FullSyncCompleteAction;
import core.FullSyncErrorConsumer;
import core.FullSyncErrorLogger;
import core.FullSyncTerminateAction;
import core.ModifiedTagsFlattener;
import core.ModifiedTagsQuery;
import core.ModifiedTasksFlattener;
import core.SingleTagSyncMapper;
import core.SingleTaskCompletableMapper;
import core.SingleTaskCompleteLogger;
import core.SingleTaskEndLogger;
import core.SingleTaskErrorLogger;
import core.SingleTaskSyncMapper;
import core.SyncTimeStep;
import core.TagByIdQuery;
import core.TagDownloadEndLogger;
import core.TagDownloadErrorLogger;
import core.TagDownloadMapper;
import core.TagDownloadSuccessLogger;
import core.TagEndLogger;
import core.TagErrorLogger;
import core.TagSyncDoneAction;
import core.TagSyncErrorConsumer;
import core.TagSyncResultMapper;
import core.TagSyncStep;
import core.TagSyncZipper;
import core.TagUploadCompleteLogger;
import core.TagUploadCompleter;
import core.TagUploadEndLogger;
import core.TagUploadErrorLogger;
import core.TagUploadSelector;
import core.TaskCompletionLogger;
import core.TaskDownloadEndLogger;
import core.TaskDownloadErrorLogger;
import core.TaskDownloadMapper;
import core.TaskDownloadSaver;
import core.TaskDownloadSuccessLogger;
import core.TaskSyncDoneAction;
import core.TaskSyncErrorConsumer;
import core.TaskSyncResultMapper;
import core.TaskSyncStep;
import core.TaskSyncZipper;
import core.TaskTagMapper;
import core.TaskUploadCompleteLogger;
import core.TaskUploadCompleter;
import core.TaskUploadEndLogger;
import core.TaskUploadErrorLogger;
import core.TaskUploadSelector;
import core.UnnecessaryDataRemover;
import core.WaterAmountUpdater;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Ref.LongRef;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty1;
import org.koin.core.Koin;
import org.koin.core.KoinComponent;
import org.koin.core.context.GlobalContext;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;
import timber.log.Timber;

public final class DataSyncService extends IntentService implements KoinComponent {
   /**
    * Property-reference descriptors for the three lazily resolved properties, in the order
    * gamePropertyManager, database, preferenceManager.
    */
   public static final KProperty1[] delegatedProperties = {Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(DataSyncService.class), "gamePropertyManager",
         "getGamePropertyManager()Lcom/fensalix/waterapp/feature/game/GamePropertyManager;")),
         Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(DataSyncService.class), "database",
         "getDatabase()Lcom/fensalix/waterapp/data/db/WaterDoDatabase;")),
         Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(DataSyncService.class), "preferenceManager",
         "getPreferenceManager()Lcom/fensalix/waterapp/data/PreferenceManager;"))};
   /**
    * The companion carries no state or methods, so start and the sync helpers are reached as
    * static members of the outer class.
    */
   public static final Companion Companion = new Companion(null);
   /**
    * Static, so it is shared by every service instance and observers can subscribe before any sync
    * starts and still see the latest state.
    */
   public static final BehaviorSubject<State> stateSubject;
   public final Lazy gamePropertyManager;
   public final Lazy database;
   public final Api restApi;
   public final Lazy preferenceManager;
   /**
    * Holds every subscription made in onHandleIntent, including the session listener. Clearing it
    * disposes all of them at once but leaves the container usable for later intents.
    */
   public final CompositeDisposable disposables;

   static {
      // A BehaviorSubject replays its latest value to each new subscriber, so seeding Idle here
      // means an early observer receives Idle at once rather than nothing.
      BehaviorSubject<State> subject = BehaviorSubject.create();
      subject.onNext(State.Idle);
      stateSubject = subject;
   }

   /**
    * The game manager, database and preferences are resolved lazily from the root scope. The API
    * is resolved here, so RetrofitClient must be registered before the service is created.
    */
   public DataSyncService() {
      // IntentService uses this name for its worker thread, and every intent is queued and handled
      // one after another on that thread.
      super("SyncService");
      Scope gameScope = GlobalContext.get().getKoin().getRootScope();
      // LazyKt.lazy calls the provider's invoke only on the first getValue and caches the result,
      // so each Koin lookup happens at most once per service instance. Kotlin's default lazy mode
      // synchronizes that first call.
      this.gamePropertyManager = LazyKt.lazy(new GamePropertyManagerProvider(gameScope, null, null));
      Scope databaseScope = GlobalContext.get().getKoin().getRootScope();
      this.database = LazyKt.lazy(new WaterDoDatabaseProvider(databaseScope, null, null));
      // Unlike the other three dependencies, the API is looked up at once and only its api field
      // is kept, so the same Api instance serves every intent this service handles.
      this.restApi = ((RetrofitClient) GlobalContext.get().getKoin().getRootScope().get(Reflection.getOrCreateKotlinClass(RetrofitClient.class), null, null)).api;
      Scope preferenceScope = GlobalContext.get().getKoin().getRootScope();
      this.preferenceManager = LazyKt.lazy(new PreferenceManagerProvider(preferenceScope, null, null));
      this.disposables = new CompositeDisposable();
   }

   /**
    * Static accessor over the lazy field: the first call triggers
    * GamePropertyManagerProvider.invoke, and later calls return the cached instance.
    */
   public static final GamePropertyManager getGamePropertyManager(DataSyncService service) {
      Lazy lazy = service.gamePropertyManager;
      return (GamePropertyManager) lazy.getValue();
   }

   /**
    * Starts a full sync, as MainActivity does when online and logged in.
    */
   public static void start(Context context) {
      // Only the action string is set, because the full-sync branch of onHandleIntent reads the
      // last sync time from preferences and needs no extras.
      context.startService(new Intent(context, DataSyncService.class).setAction("ACTION_FULL_SYNC"));
   }

   /**
    * Each checklist is emitted on its own, mapped with ChecklistSyncMapper, turned into a Single
    * by ErrorFallback, mapped by ChecklistUploadMapper and finished by ChecklistCompleter with
    * newModifiedTime. An empty list completes at once with no request, and nothing runs until the
    * result is subscribed.
    */
   public static final Completable syncChecklists(DataSyncService service, List checklists, long newModifiedTime) {
      Observable checklistItems = new SingleJust<>(checklists).flattenAsObservable(ChecklistListFlattener.INSTANCE).map(new ChecklistSyncMapper<>(service));
      ErrorFallback fallback = ErrorFallback.INSTANCE;
      // delayErrors is false, so the first inner Single that fails ends the whole Completable with
      // that error and disposes the items still in flight.
      Completable completable = new ObservableFlatMapSingle<>(checklistItems, fallback, false).map(new ChecklistUploadMapper<>(service)).flatMapCompletable(new ChecklistCompleter<>(service, newModifiedTime));
      return completable;
   }

   /**
    * Pushes one tag to the server, then lets TagSyncZipper apply the outcome with newModifiedTime.
    * The integer given to TagSyncStep marks the chosen request: 0 for create, 1 for delete, 2 for
    * update.
    */
   public static final Completable syncTag(DataSyncService service, TagEntity tag, long newModifiedTime) {
      MaybeJust justTag = new MaybeJust<>(tag);
      Maybe request;
      // Deleted tags are removed on the server, known ones updated, the rest uploaded as new
      pick: {
         // A server id counts as known only when it is non-null and not negative. A tag with
         // server id 42 takes the delete or update path, while null or -1 falls through to the
         // create request even if the tag is marked deleted.
         if (tag.getServerId() != null) {
            Long serverId = tag.getServerId();
            if (serverId >= 0L) {
               if (tag.isDeleted()) {
                  Timber.tag("SYNC-data").d("Deleted locally");
                  Api api = service.restApi;
                  Long deletedId = tag.getServerId();
                  // Both deleteTag and updateTag receive the server id, not the local tag id.
                  request = api.deleteTag(deletedId).toMaybe().map(new TagSyncStep<>(1, service, tag));
                  break pick;
               }
               Timber.tag("SYNC-data").d("Update");
               Api api = service.restApi;
               Long updatedId = tag.getServerId();
               request = api.updateTag(updatedId, new TagRestModel(tag)).toMaybe().map(new TagSyncStep<>(2, service, tag));
               break pick;
            }
         }
         Timber.tag("SYNC-data").d("New upload");
         request = service.restApi.createTag(new TagRestModel(tag)).toMaybe().map(new TagSyncStep<>(0, service, tag));
      }
      // Maybe.zip emits only when both sources emit. If the request Maybe completes empty, the zip
      // completes empty, TagSyncZipper is never called, and the Completable finishes without
      // applying anything.
      Maybe zipped = Maybes.INSTANCE.zip(justTag, request);
      TagSyncZipper zipper = new TagSyncZipper<>(service, newModifiedTime);
      // These wrappers only observe the tag. An error from the request or the zipper still reaches
      // the subscriber, and doOnEvent runs on both completion and error.
      Completable completable = new MaybeFlatMapCompletable<>(zipped, zipper).doOnError(new TagSyncResultMapper<>(tag)).doOnComplete(new TagErrorLogger(tag)).doOnEvent(new TagEndLogger<>(tag));
      return completable;
   }

   /**
    * Makes the same create, update or delete choice as syncTag, with TaskSyncStep codes 0, 1 and
    * 2, but first pairs the task with the tag loaded by the task's tag id.
    */
   public static final Completable syncTask(DataSyncService service, TaskEntity task, long newModifiedTime) {
      TagDao tagDao = service.getDatabase().tagDao();
      long tagId = task.getTagId();
      // Room's Maybe queries complete empty when no row matches. A task whose tag row is missing
      // therefore makes the zip below complete empty, and TaskSyncZipper is skipped.
      Maybe tagMaybe = ((TagRoomDao) tagDao).loadTagObservable(tagId);
      TaskTagMapper mapper = new TaskTagMapper<>(task);
      MaybeMap taggedTask = new MaybeMap<>(tagMaybe, mapper);
      Maybe request;
      // Deleted tasks are removed on the server, known ones updated, the rest uploaded as new
      pick: {
         // For example, server id 7 on a task that is not deleted calls updateTask with 7 and code
         // 2, while a null server id calls createTask with code 0.
         if (task.getServerId() != null) {
            Long serverId = task.getServerId();
            if (serverId >= 0L) {
               if (task.isDeleted()) {
                  Timber.tag("SYNC-data").d("Deleted locally");
                  Api api = service.restApi;
                  Long deletedId = task.getServerId();
                  request = api.deleteTask(deletedId).toMaybe().map(new TaskSyncStep<>(1, service, task));
                  break pick;
               }
               Timber.tag("SYNC-data").d("Update");
               Api api = service.restApi;
               Long updatedId = task.getServerId();
               request = api.updateTask(updatedId, new TaskRestModel(task)).toMaybe().map(new TaskSyncStep<>(2, service, task));
               break pick;
            }
         }
         Timber.tag("SYNC-data").d("New upload");
         request = service.restApi.createTask(new TaskRestModel(task)).toMaybe().map(new TaskSyncStep<>(0, service, task));
      }
      Maybe zipped = Maybes.INSTANCE.zip(taggedTask, request);
      TaskSyncZipper zipper = new TaskSyncZipper<>(service, newModifiedTime);
      // As in syncTag, the three wrappers only observe; the result is whatever the zipped request
      // and TaskSyncZipper produce.
      Completable completable = new MaybeFlatMapCompletable<>(zipped, zipper).doOnError(new TaskSyncResultMapper<>(task)).doOnComplete(new TaskEndLogger(task)).doOnEvent(new TaskCompletionLogger<>(task));
      return completable;
   }

   @Override
   public Koin getKoin() {
      // Lookups made through KoinComponent resolve against the process-wide global context, the
      // same one the constructor and the providers use.
      return GlobalContext.get().getKoin();
   }

   @Override
   public void onDestroy() {
      super.onDestroy();
      // Clearing after super.onDestroy disposes every subscription still held, including any
      // unfinished sync chain and the session listener.
      this.disposables.clear();
   }

   @Override
   public void onHandleIntent(Intent intent) {
      // Stop all running work once the session ends (state changes after subscribing only)
      this.disposables.add(SessionManager.stateSubject.skip(1).subscribe(state -> {
         // Only LoggedOut triggers the clear; other session states leave running work alone.
         if (state instanceof SessionManager.SessionState.LoggedOut) {
            // This listener sits in the same container, so the clear disposes it too, and no
            // further session changes are seen for this service.
            DataSyncService.this.disposables.clear();
         }
      }));
      // The session's user id, stored at login as AuthInterceptor reads it.
      long sessionUserId = ((PreferenceManager) this.preferenceManager.getValue()).getLong("user_id", -1L);
      // A null intent leaves action null, and every branch below is skipped.
      String action;
      if (intent != null) {
         action = intent.getAction();
      } else {
         action = null;
      }
      if (action != null) {
         // The string hash is only a quick pre-check. Each branch also compares with equals, so an
         // unknown action whose hash collides still does nothing.
         int actionHash = action.hashCode();
         if (actionHash != -1824484478) {
            if (actionHash != -874301248) {
               if (actionHash == -32149591 && action.equals("ACTION_SINGLE_SYNC")) {
                  String entityType = intent.getStringExtra("EXTRA_ENTITY");
                  // A missing EXTRA_ID gives -1, which is bound into the query below like any
                  // other id.
                  long entityId = intent.getLongExtra("EXTRA_ID", -1L);
                  if (entityType != null) {
                     int entityHash = entityType.hashCode();
                     // Entity types other than task and tag match neither branch and start no
                     // work.
                     if (entityHash != 114586) {
                        if (entityHash == 3552645 && entityType.equals("task")) {
                           // startTime is taken before the database read and passed to both
                           // mappers below, so they share one timestamp for this sync.
                           long startTime = System.currentTimeMillis();
                           CompositeDisposable bag = this.disposables;
                           TaskDaoImpl taskDao = (TaskDaoImpl) getDatabase().taskDao();
                           // The placeholder is bound at position 1. RxRoom.createSingle runs the
                           // query only when the chain is subscribed.
                           RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM task WHERE task_id = ?", 1);
                           query.bindLong(1, entityId);
                           Single taskSingle = RxRoom.createSingle(new TaskEntityCallable(taskDao, query));
                           SingleTaskSyncMapper syncMapper = new SingleTaskSyncMapper<>(this, startTime, entityId);
                           SingleFlatMap synced = new SingleFlatMap<>(taskSingle, syncMapper);
                           SingleTaskCompletableMapper completer = new SingleTaskCompletableMapper<>(this, startTime);
                           // The chain loads the task, runs SingleTaskSyncMapper, then
                           // SingleTaskCompletableMapper, and logs by entity id. The subscription
                           // goes into the shared container so logout or onDestroy can cancel it.
                           bag.add(new SingleFlatMapCompletable<>(synced, completer).doOnError(new SingleTaskErrorLogger<>(entityId)).doOnComplete(new SingleTaskCompleteLogger(entityId))
                                 .doOnEvent(new SingleTaskEndLogger<>(entityId)).subscribe(TaskSyncDoneAction.INSTANCE, TaskSyncErrorConsumer.INSTANCE));
                        }
                     } else if (entityType.equals("tag")) {
                        CompositeDisposable bag = this.disposables;
                        TagRoomDao tagDao = (TagRoomDao) getDatabase().tagDao();
                        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM tag WHERE tag_id = ?", 1);
                        query.bindLong(1, entityId);
                        Single tagSingle = RxRoom.createSingle(new TagByIdQuery(tagDao, query));
                        SingleTagSyncMapper syncMapper = new SingleTagSyncMapper<>(this);
                        // Unlike the task branch, the tag chain has no logging wrappers and no
                        // start time. Success and failure go straight to TagSyncDoneAction and
                        // TagSyncErrorConsumer.
                        bag.add(new SingleFlatMapCompletable<>(tagSingle, syncMapper).subscribe(TagSyncDoneAction.INSTANCE, TagSyncErrorConsumer.INSTANCE));
                     }
                  }
               }
            } else if (action.equals("ACTION_COIN_SYNC")) {
               // Defaults to false when the extra is absent, and is only passed on to
               // CoinAmountConsumer.
               boolean withAnimation = intent.getBooleanExtra("EXTRA_WITH_ANIMATION", false);
               CompositeDisposable bag = this.disposables;
               // sessionUserId is -1 when no user id is stored, and it is sent as is.
               Single coinAmount = restApi.getCoinAmount(sessionUserId);
               CoinAmountConsumer onSuccess = new CoinAmountConsumer<>(this, withAnimation);
               CoinAmountErrorConsumer onError = CoinAmountErrorConsumer.INSTANCE;
               // Subscribing a ConsumerSingleObserver and then adding it to the container acts
               // like subscribe with the two consumers. The observer is itself the Disposable that
               // logout or onDestroy cancels.
               ConsumerSingleObserver observer = new ConsumerSingleObserver<>(onSuccess, onError);
               coinAmount.subscribe(observer);
               bag.add(observer);
            }
         } else if (action.equals("ACTION_FULL_SYNC")) {
            Lazy preferenceLazy = this.preferenceManager;
            // Defaults to 0 when nothing is stored, so on a first sync every row with a positive
            // modified time counts as changed. With 1000 stored, only rows modified after 1000 are
            // selected.
            long lastSyncTime = ((PreferenceManager) preferenceLazy.getValue()).getLong("last_sync_time", 0L);
            // Processing is published while the chain is still being assembled, before any of it
            // runs.
            stateSubject.onNext(State.Processing);
            // This one mutable holder, starting at Long.MAX_VALUE, is handed to all three
            // SyncTimeStep stages and to FullSyncCompleteAction, so they all work on the same
            // value.
            LongRef syncTime = new LongRef();
            syncTime.element = Long.MAX_VALUE;
            long startTime = System.currentTimeMillis();
            CompositeDisposable bag = this.disposables;
            UnnecessaryDataRemover remover = new UnnecessaryDataRemover(this);
            // Wrapping the remover defers it: it runs only when the chain is subscribed, and it
            // runs first, before any tag upload.
            Completable cleanup = new CompletableFromRunnable(remover);

            // Tags: upload local changes, then download
            TagRoomDao tagDao = (TagRoomDao) getDatabase().tagDao();
            // Only tags with a positive local id and modified after the last sync are selected;
            // the placeholder is bound to lastSyncTime on the next line.
            RoomSQLiteQuery modifiedTagsQuery = RoomSQLiteQuery.acquire("SELECT * FROM tag WHERE tag_id > 0 AND tag_modified_time > ?", 1);
            modifiedTagsQuery.bindLong(1, lastSyncTime);
            Single modifiedTags = RxRoom.createSingle(new ModifiedTagsQuery(tagDao, modifiedTagsQuery));
            ModifiedTagsFlattener tagsFlattener = ModifiedTagsFlattener.INSTANCE;
            SingleFlatMapIterableObservable tagItems = new SingleFlatMapIterableObservable<>(modifiedTags, tagsFlattener);
            TagUploadSelector tagSelector = TagUploadSelector.INSTANCE;
            // Each modified tag passes through TagUploadSelector, then TagUploadCompleter with
            // startTime. The loggers only observe, so an upload error still ends the whole full
            // sync.
            Completable tagUpload = tagItems.flatMap(tagSelector).flatMapCompletable(new TagUploadCompleter<>(this, startTime)).doOnError(TagUploadErrorLogger.INSTANCE).doOnComplete(TagUploadCompleteLogger.INSTANCE).doOnEvent(TagUploadEndLogger.INSTANCE);
            // andThen subscribes to the tag upload only after cleanup completes, and skips it if
            // cleanup fails.
            Completable afterTagUpload = cleanup.andThen(tagUpload);
            // tagMap and tagCount are new for each full sync and shared by TagDownloadMapper and
            // TagPullMapper, so the download and save steps work on the same map and counter.
            HashMap tagMap = new HashMap<>();
            LongRef tagCount = new LongRef();
            tagCount.element = 0L;
            // Built now but, through andThen, subscribed only after the tag upload has completed.
            Single allTags = ((TagRoomDao) getDatabase().tagDao()).loadAllTags();
            TagDownloadMapper tagDownloadMapper = new TagDownloadMapper<>(this, tagMap, lastSyncTime);
            SingleFlatMap tagsDownloaded = new SingleFlatMap<>(allTags, tagDownloadMapper);
            TagPullMapper tagSaver = new TagPullMapper(this, tagCount, tagMap);
            SingleFlatMap tagsSaved = new SingleFlatMap<>(tagsDownloaded, tagSaver);
            TagDownloadSuccessLogger tagSuccessLogger = TagDownloadSuccessLogger.INSTANCE;
            SingleDoOnSuccess tagsLogged = new SingleDoOnSuccess<>(tagsSaved, tagSuccessLogger);
            TagDownloadErrorLogger tagErrorLogger = TagDownloadErrorLogger.INSTANCE;
            SingleDoOnError tagsErrorLogged = new SingleDoOnError<>(tagsLogged, tagErrorLogger);
            TagDownloadEndLogger tagEndLogger = TagDownloadEndLogger.INSTANCE;
            SingleDoFinally tagDownload = new SingleDoFinally<>(tagsErrorLogged, tagEndLogger);
            Single afterTagDownload = afterTagUpload.andThen(tagDownload);
            // Index 0 marks the tag stage; tasks use 1 and checklists 2, all with the same
            // syncTime holder.
            SyncTimeStep tagStep = new SyncTimeStep<>(0, syncTime);
            Completable tagsDone = new SingleFlatMapCompletable<>(afterTagDownload, tagStep);

            // Tasks: upload local changes, then download
            TaskDaoImpl taskDao = (TaskDaoImpl) getDatabase().taskDao();
            // Unlike the tag query, tasks are selected by modified time alone, with no id filter.
            RoomSQLiteQuery modifiedTasksQuery = RoomSQLiteQuery.acquire("SELECT * FROM task WHERE task_modified_time > ?", 1);
            modifiedTasksQuery.bindLong(1, lastSyncTime);
            Single modifiedTasks = RxRoom.createSingle(new TaskListCallable(taskDao, modifiedTasksQuery));
            ModifiedTasksFlattener tasksFlattener = ModifiedTasksFlattener.INSTANCE;
            SingleFlatMapIterableObservable taskItems = new SingleFlatMapIterableObservable<>(modifiedTasks, tasksFlattener);
            TaskUploadSelector taskSelector = new TaskUploadSelector<>(this);
            Completable taskUpload = taskItems.flatMap(taskSelector).flatMapCompletable(new TaskUploadCompleter<>(this, startTime)).doOnError(TaskUploadErrorLogger.INSTANCE).doOnComplete(TaskUploadCompleteLogger.INSTANCE).doOnEvent(TaskUploadEndLogger.INSTANCE);
            // Task work starts only after the whole tag stage, including its SyncTimeStep, has
            // completed.
            Completable afterTaskUpload = tagsDone.andThen(taskUpload);
            HashMap taskLookup = new HashMap<>();
            HashMap tagLookup = new HashMap<>();
            // Zipping hands TaskDownloadMapper the full task list and the full tag list together.
            // The two lookups it shares with TaskDownloadSaver are new for this sync.
            Single tasksAndTags = Singles.INSTANCE.zip(((TaskDaoImpl) getDatabase().taskDao()).getAllTasks(), ((TagRoomDao) getDatabase().tagDao()).loadAllTags());
            TaskDownloadMapper taskDownloadMapper = new TaskDownloadMapper<>(this, tagLookup, taskLookup, lastSyncTime);
            SingleFlatMap tasksDownloaded = new SingleFlatMap<>(tasksAndTags, taskDownloadMapper);
            TaskDownloadSaver taskSaver = new TaskDownloadSaver<>(this, tagLookup, taskLookup);
            SingleFlatMap tasksSaved = new SingleFlatMap<>(tasksDownloaded, taskSaver);
            TaskDownloadSuccessLogger taskSuccessLogger = TaskDownloadSuccessLogger.INSTANCE;
            SingleDoOnSuccess tasksLogged = new SingleDoOnSuccess<>(tasksSaved, taskSuccessLogger);
            TaskDownloadErrorLogger taskErrorLogger = TaskDownloadErrorLogger.INSTANCE;
            SingleDoOnError tasksErrorLogged = new SingleDoOnError<>(tasksLogged, taskErrorLogger);
            TaskDownloadEndLogger taskEndLogger = TaskDownloadEndLogger.INSTANCE;
            SingleDoFinally taskDownload = new SingleDoFinally<>(tasksErrorLogged, taskEndLogger);
            Single afterTaskDownload = afterTaskUpload.andThen(taskDownload);
            SyncTimeStep taskStep = new SyncTimeStep<>(1, syncTime);
            Completable tasksDone = new SingleFlatMapCompletable<>(afterTaskDownload, taskStep);

            // Checklists: upload local changes, then download
            ChecklistDaoImpl checklistDao = (ChecklistDaoImpl) getDatabase().checklistDao();
            RoomSQLiteQuery modifiedChecklistsQuery = RoomSQLiteQuery.acquire("SELECT * FROM checklist WHERE checklist_modified_time > ?", 1);
            modifiedChecklistsQuery.bindLong(1, lastSyncTime);
            Single modifiedChecklists = RxRoom.createSingle(new ChecklistQuery(checklistDao, modifiedChecklistsQuery));
            // All checklists modified since the last sync reach ChecklistUploadCompleter as one
            // list rather than one item at a time, unlike tags and tasks.
            ChecklistUploadCompleter checklistCompleter = new ChecklistUploadCompleter<>(this, startTime);
            Completable checklistUpload = new SingleFlatMapCompletable<>(modifiedChecklists, checklistCompleter).doOnError(ChecklistUploadErrorLogger.INSTANCE).doOnComplete(ChecklistUploadCompleteLogger.INSTANCE).doOnEvent(ChecklistUploadEndLogger.INSTANCE);
            // Checklist upload begins only once the task stage has completed.
            Completable afterChecklistUpload = tasksDone.andThen(checklistUpload);
            HashMap checklistMap = new HashMap<>();
            // checklistArray and checklistMap are shared by ChecklistDownloadMapper and
            // ChecklistDownloadSaver, while checklistCount goes to the saver alone.
            LongSparseArray checklistArray = new LongSparseArray<>();
            LongRef checklistCount = new LongRef();
            checklistCount.element = 0L;
            ChecklistDaoImpl allChecklistDao = (ChecklistDaoImpl) getDatabase().checklistDao();
            // The second argument is the bind-argument count, 0 because this query has no
            // placeholder.
            RoomSQLiteQuery allChecklistsQuery = RoomSQLiteQuery.acquire("SELECT * FROM checklist", 0);
            // Zips every stored checklist with every stored task, so the download mapper gets both
            // lists at once.
            Single checklistsAndTasks = Singles.INSTANCE.zip(RxRoom.createSingle(new ChecklistQuery(allChecklistDao, allChecklistsQuery)), ((TaskDaoImpl) getDatabase().taskDao()).getAllTasks());
            ChecklistDownloadMapper checklistDownloadMapper = new ChecklistDownloadMapper<>(this, checklistArray, checklistMap, lastSyncTime);
            SingleFlatMap checklistsDownloaded = new SingleFlatMap<>(checklistsAndTasks, checklistDownloadMapper);
            ChecklistDownloadSaver checklistSaver = new ChecklistDownloadSaver<>(this, checklistCount, checklistArray, checklistMap);
            SingleFlatMap checklistsSaved = new SingleFlatMap<>(checklistsDownloaded, checklistSaver);
            ChecklistDownloadSuccessLogger checklistSuccessLogger = ChecklistDownloadSuccessLogger.INSTANCE;
            SingleDoOnSuccess checklistsLogged = new SingleDoOnSuccess<>(checklistsSaved, checklistSuccessLogger);
            ChecklistDownloadErrorLogger checklistErrorLogger = ChecklistDownloadErrorLogger.INSTANCE;
            SingleDoOnError checklistsErrorLogged = new SingleDoOnError<>(checklistsLogged, checklistErrorLogger);
            ChecklistDownloadEndLogger checklistEndLogger = ChecklistDownloadEndLogger.INSTANCE;
            SingleDoFinally checklistDownload = new SingleDoFinally<>(checklistsErrorLogged, checklistEndLogger);
            Single afterChecklistDownload = afterChecklistUpload.andThen(checklistDownload);
            SyncTimeStep checklistStep = new SyncTimeStep<>(2, syncTime);
            Completable checklistsDone = new SingleFlatMapCompletable<>(afterChecklistDownload, checklistStep);

            // Coin and water amounts
            Context applicationContext = getApplicationContext();
            // The coin and then the water amount are fetched after all three entity stages, using
            // the user id read at the start of onHandleIntent.
            Single coinAmount = restApi.getCoinAmount(sessionUserId);
            CoinAmountUpdater coinUpdater = new CoinAmountUpdater<>(this, applicationContext);
            SingleFlatMapCompletable coinSync = new SingleFlatMapCompletable<>(coinAmount, coinUpdater);
            Completable afterCoinSync = checklistsDone.andThen(coinSync);
            Context waterContext = getApplicationContext();
            Single waterAmount = restApi.getWaterAmount(sessionUserId);
            WaterAmountUpdater waterUpdater = new WaterAmountUpdater<>(this, waterContext);
            SingleFlatMapCompletable waterSync = new SingleFlatMapCompletable<>(waterAmount, waterUpdater);
            // Subscribing here starts the whole chain. An error at any stage skips the rest, is
            // logged, and reaches FullSyncErrorConsumer. doFinally runs FullSyncTerminateAction on
            // success, error and disposal, and FullSyncCompleteAction receives syncTime only on
            // success.
            bag.add(afterCoinSync.andThen(waterSync).doOnError(FullSyncErrorLogger.INSTANCE).doFinally(FullSyncTerminateAction.INSTANCE).subscribe(new FullSyncCompleteAction(this, syncTime), FullSyncErrorConsumer.INSTANCE));
         }
      }
   }

   /**
    * Resolves the database through WaterDoDatabaseProvider on the first call and returns the
    * cached instance afterwards; every DAO used in this class is reached through it.
    */
   public final WaterDoDatabase getDatabase() {
      Lazy lazy = this.database;
      return (WaterDoDatabase) lazy.getValue();
   }

   public static final class Companion {
      public Companion(DefaultConstructorMarker marker) {
      }
   }

   /**
    * Function0 given to LazyKt.lazy; invoke looks up PreferenceManager in the stored scope. The
    * qualifier and parameters passed to the constructor are not kept, so every lookup is
    * unqualified and has no parameters.
    */
   public static final class PreferenceManagerProvider extends Lambda<PreferenceManager> implements Function0<PreferenceManager> {
      public final Scope scope;

      public PreferenceManagerProvider(Scope scope, Qualifier qualifier, Function0 parameters) {
         super(0);
         this.scope = scope;
      }

      @Override
      public final PreferenceManager invoke() {
         return this.scope.get(Reflection.getOrCreateKotlinClass(PreferenceManager.class), null, null);
      }
   }

   /**
    * Same pattern as PreferenceManagerProvider, resolving WaterDoDatabase from the stored scope.
    */
   public static final class WaterDoDatabaseProvider extends Lambda<WaterDoDatabase> implements Function0<WaterDoDatabase> {
      public final Scope scope;

      public WaterDoDatabaseProvider(Scope scope, Qualifier qualifier, Function0 parameters) {
         super(0);
         this.scope = scope;
      }

      @Override
      public final WaterDoDatabase invoke() {
         return this.scope.get(Reflection.getOrCreateKotlinClass(WaterDoDatabase.class), null, null);
      }
   }

   /**
    * Same pattern as PreferenceManagerProvider, resolving GamePropertyManager from the stored
    * scope.
    */
   public static final class GamePropertyManagerProvider extends Lambda<GamePropertyManager> implements Function0<GamePropertyManager> {
      public final Scope scope;

      public GamePropertyManagerProvider(Scope scope, Qualifier qualifier, Function0 parameters) {
         super(0);
         this.scope = scope;
      }

      @Override
      public final GamePropertyManager invoke() {
         return this.scope.get(Reflection.getOrCreateKotlinClass(GamePropertyManager.class), null, null);
      }
   }
}
