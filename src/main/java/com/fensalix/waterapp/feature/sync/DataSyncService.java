package com.fensalix.waterapp.feature.sync;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.util.LongSparseArray;

import com.fensalix.waterapp.api.model.TagRestModel;
import com.fensalix.waterapp.api.model.TaskRestModel;
import com.fensalix.waterapp.data.db.WaterDoDatabase;
import com.fensalix.waterapp.data.db.entity.TagEntity;
import com.fensalix.waterapp.data.db.entity.TaskEntity;
import com.fensalix.waterapp.feature.game.GamePropertyManager;

import io.reactivex.internal.functions.Functions;

import java.util.HashMap;
import java.util.List;

import core.AllChecklistsQuery;
import core.ApiProvider;
import core.ChecklistCompleter;
import core.ChecklistDaoImpl;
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
import core.ConstructorMarker;
import core.DependencyComponent;
import core.DependencyContainer;
import core.DependencyContext;
import core.DependencyScope;
import core.DisposableBag;
import core.ErrorFallback;
import core.Extensions;
import core.FullSyncCompleteAction;
import core.FullSyncErrorConsumer;
import core.FullSyncErrorLogger;
import core.FullSyncTerminateAction;
import core.LambdaBase;
import core.LazyValue;
import core.Logger;
import core.LongRef;
import core.MaybeMapTag;
import core.ModifiedChecklistsQuery;
import core.ModifiedTagsFlattener;
import core.ModifiedTagsQuery;
import core.ModifiedTasksFlattener;
import core.ModifiedTasksQuery;
import app.core.PreferenceManager;
import core.PropertyInfo;
import core.PropertyReference;
import core.Reflect;
import core.RestApi;
import core.RoomRx;
import core.RxCompletable;
import core.RxCompletableFromRunnable;
import core.RxConsumerObserver;
import core.RxMaybe;
import core.RxMaybeFlatMapCompletable;
import core.RxMaybeJust;
import core.RxObservable;
import core.RxObservableFlatMap;
import core.RxObservableFlatMapSingle;
import core.RxSingle;
import core.RxSingleDoFinally;
import core.RxSingleDoOnError;
import core.RxSingleDoOnSuccess;
import core.RxSingleFlatMap;
import core.RxSingleFlatMapCompletable;
import core.RxSingleFlattenObservable;
import core.RxSingleJust;
import core.RxValueSubject;
import core.ScopeQualifier;
import app.core.SessionManager;
import core.SingleTagSyncMapper;
import core.SingleTaskCompletableMapper;
import core.SingleTaskCompleteLogger;
import core.SingleTaskEndLogger;
import core.SingleTaskErrorLogger;
import core.SingleTaskSyncMapper;
import core.SqlQuery;
import core.SyncTimeStep;
import core.TagByIdQuery;
import core.TagDao;
import core.TagDaoImpl;
import core.TagDownloadEndLogger;
import core.TagDownloadErrorLogger;
import core.TagDownloadMapper;
import core.TagDownloadSaver;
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
import core.TaskByIdQuery;
import core.TaskCompletionLogger;
import app.core.TaskDaoImpl;
import core.TaskDownloadEndLogger;
import core.TaskDownloadErrorLogger;
import core.TaskDownloadMapper;
import core.TaskDownloadSaver;
import core.TaskDownloadSuccessLogger;
import app.core.TaskEndLogger;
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
import core.ValueConsumer;
import core.ValueProducer;
import core.WaterAmountUpdater;

/**
 * IntentService that handles three actions: ACTION_FULL_SYNC, ACTION_COIN_SYNC and
 * ACTION_SINGLE_SYNC. Every subscription it starts goes into disposables. They end on logout or
 * when the service is destroyed.
 */
public final class DataSyncService extends IntentService implements DependencyComponent {
   /**
    * Index order matters: the getters read entry 0 for gamePropertyManager, 1 for database and 2
    * for preferenceManager. Reordering this array breaks that mapping.
    */
   public static final PropertyInfo[] delegatedProperties = {Reflect.property(new PropertyReference(Reflect.classOf(DataSyncService.class), "gamePropertyManager",
         "getGamePropertyManager()Lcom/fensalix/waterapp/feature/game/GamePropertyManager;")),
         Reflect.property(new PropertyReference(Reflect.classOf(DataSyncService.class), "database",
         "getDatabase()Lcom/fensalix/waterapp/data/db/WaterDoDatabase;")),
         Reflect.property(new PropertyReference(Reflect.classOf(DataSyncService.class), "preferenceManager",
         "getPreferenceManager()Lcom/fensalix/waterapp/data/PreferenceManager;"))};
   public static final Companion Companion = new Companion(null);
   /**
    * Static, so every service instance shares the same state stream.
    */
   public static final RxValueSubject<State> stateSubject;
   public final LazyValue gamePropertyManager;
   public final LazyValue database;
   public final RestApi restApi;
   public final LazyValue preferenceManager;
   /**
    * Holds every subscription made by onHandleIntent, including the logout listener.
    */
   public final DisposableBag disposables;

   static {
      RxValueSubject<State> subject = new RxValueSubject<>();
      // Starts in Idle before any sync has run.
      subject.emit(State.Idle);
      stateSubject = subject;
   }

   /**
    * The game manager, database and preferences are resolved lazily from the root scope. The API
    * is resolved here, so ApiProvider must be registered before the service is created.
    */
   public DataSyncService() {
      super("SyncService");
      DependencyScope gameScope = DependencyContext.global().rootScope;
      this.gamePropertyManager = Extensions.lazyOf(new GamePropertyManagerProvider(gameScope, null, null));
      DependencyScope databaseScope = DependencyContext.global().rootScope;
      this.database = Extensions.lazyOf(new WaterDoDatabaseProvider(databaseScope, null, null));
      this.restApi = ((ApiProvider) DependencyContext.global().rootScope.get(Reflect.classOf(ApiProvider.class), null, null)).api;
      DependencyScope preferenceScope = DependencyContext.global().rootScope;
      this.preferenceManager = Extensions.lazyOf(new PreferenceManagerProvider(preferenceScope, null, null));
      this.disposables = new DisposableBag();
   }

   public static final GamePropertyManager getGamePropertyManager(DataSyncService service) {
      LazyValue lazy = service.gamePropertyManager;
      PropertyInfo property = delegatedProperties[0];
      return (GamePropertyManager) lazy.getValue();
   }

   /**
    * Maps each checklist, uploads it, and completes it with newModifiedTime. The list is wrapped
    * in a Single and flattened, so an empty list produces no uploads.
    */
   public static final RxCompletable syncChecklists(DataSyncService service, List checklists, long newModifiedTime) {
      RxObservable checklistItems = new RxSingleJust<>(checklists).flattenAsObservable(ChecklistListFlattener.INSTANCE).map(new ChecklistSyncMapper<>(service));
      ErrorFallback fallback = ErrorFallback.INSTANCE;
      RxCompletable completable = new RxObservableFlatMapSingle<>(checklistItems, fallback, false).map(new ChecklistUploadMapper<>(service)).flatMapCompletable(new ChecklistCompleter<>(service, newModifiedTime));
      return completable;
   }

   /**
    * Picks one server call for the tag. If the server id is non-null and zero or more, a deleted
    * tag is deleted (step 1) and any other tag is updated (step 2). A null or negative server id
    * always takes the create path (step 0), even when the tag is flagged deleted.
    */
   public static final RxCompletable syncTag(DataSyncService service, TagEntity tag, long newModifiedTime) {
      RxMaybeJust justTag = new RxMaybeJust<>(tag);
      RxMaybe request;
      // Deleted tags are removed on the server, known ones updated, the rest uploaded as new
      pick: {
         if (tag.getServerId() != null) {
            Long serverId = tag.getServerId();
            if (serverId >= 0L) {
               if (tag.isDeleted()) {
                  Logger.tag("SYNC-data").log("Deleted locally");
                  RestApi api = service.restApi;
                  Long deletedId = tag.getServerId();
                  request = api.deleteTag(deletedId).toMaybe().map(new TagSyncStep<>(1, service, tag));
                  break pick;
               }
               Logger.tag("SYNC-data").log("Update");
               RestApi api = service.restApi;
               Long updatedId = tag.getServerId();
               request = api.updateTag(updatedId, new TagRestModel(tag)).toMaybe().map(new TagSyncStep<>(2, service, tag));
               break pick;
            }
         }
         Logger.tag("SYNC-data").log("New upload");
         request = service.restApi.createTag(new TagRestModel(tag)).toMaybe().map(new TagSyncStep<>(0, service, tag));
      }
      // Zips the original tag with the mapped response, so the zipper gets both the local entity
      // and the server result.
      RxMaybe zipped = Extensions.zipMaybe(justTag, request);
      TagSyncZipper zipper = new TagSyncZipper<>(service, newModifiedTime);
      RxCompletable completable = new RxMaybeFlatMapCompletable<>(zipped, zipper).doOnError(new TagSyncResultMapper<>(tag)).doOnComplete(new TagErrorLogger(tag)).doOnEvent(new TagEndLogger<>(tag));
      return completable;
   }

   /**
    * Same create/update/delete choice as syncTag, keyed on the task's server id. The task is also
    * paired with its tag, looked up locally by getTagId, before zipping.
    */
   public static final RxCompletable syncTask(DataSyncService service, TaskEntity task, long newModifiedTime) {
      TagDao tagDao = service.getDatabase().getTagDao();
      long tagId = task.getTagId();
      RxMaybe tagMaybe = ((TagDaoImpl) tagDao).getTagMaybe(tagId);
      TaskTagMapper mapper = new TaskTagMapper<>(task);
      MaybeMapTag taggedTask = new MaybeMapTag<>(tagMaybe, mapper);
      RxMaybe request;
      // Deleted tasks are removed on the server, known ones updated, the rest uploaded as new
      pick: {
         if (task.getServerId() != null) {
            Long serverId = task.getServerId();
            if (serverId >= 0L) {
               if (task.isDeleted()) {
                  Logger.tag("SYNC-data").log("Deleted locally");
                  RestApi api = service.restApi;
                  Long deletedId = task.getServerId();
                  request = api.deleteTask(deletedId).toMaybe().map(new TaskSyncStep<>(1, service, task));
                  break pick;
               }
               Logger.tag("SYNC-data").log("Update");
               RestApi api = service.restApi;
               Long updatedId = task.getServerId();
               request = api.updateTask(updatedId, new TaskRestModel(task)).toMaybe().map(new TaskSyncStep<>(2, service, task));
               break pick;
            }
         }
         Logger.tag("SYNC-data").log("New upload");
         request = service.restApi.createTask(new TaskRestModel(task)).toMaybe().map(new TaskSyncStep<>(0, service, task));
      }
      // The zipper gets the tag-mapped task together with the server result.
      RxMaybe zipped = Extensions.zipMaybe(taggedTask, request);
      TaskSyncZipper zipper = new TaskSyncZipper<>(service, newModifiedTime);
      RxCompletable completable = new RxMaybeFlatMapCompletable<>(zipped, zipper).doOnError(new TaskSyncResultMapper<>(task)).doOnComplete(new TaskEndLogger(task)).doOnEvent(new TaskCompletionLogger<>(task));
      return completable;
   }

   @Override
   public DependencyContainer getKoin() {
      return DependencyContext.global();
   }

   @Override
   public void onDestroy() {
      super.onDestroy();
      this.disposables.clear();
   }

   /**
    * A null intent or an unknown action only registers the logout listener and does nothing else.
    */
   @Override
   public void onHandleIntent(Intent intent) {
      DisposableBag subscriptions = this.disposables;
      SessionManager sessionManager = SessionManager.instance;
      // Stop all running work once the session ends
      subscriptions.add(SessionManager.events.subscribe(new ValueConsumer() {
         @Override
         public void accept(Object event) {
            if (event instanceof SessionManager.Event.LoggedOut) {
               DataSyncService.this.disposables.clear();
            }
         }
      }, Functions.d, Functions.b, Functions.c));
      String action;
      if (intent != null) {
         action = intent.getAction();
      } else {
         action = null;
      }
      if (action != null) {
         // String switch compiled to hashCode checks. Each hash match is confirmed with equals,
         // because different strings can share a hash.
         int actionHash = action.hashCode();
         if (actionHash != -1824484478) {
            if (actionHash != -874301248) {
               if (actionHash == -32149591 && action.equals("ACTION_SINGLE_SYNC")) {
                  String entityType = intent.getStringExtra("EXTRA_ENTITY");
                  // EXTRA_ID defaults to -1 when absent, and that value is bound into the lookup
                  // query unchanged.
                  long entityId = intent.getLongExtra("EXTRA_ID", -1L);
                  if (entityType != null) {
                     int entityHash = entityType.hashCode();
                     if (entityHash != 114586) {
                        if (entityHash == 3552645 && entityType.equals("task")) {
                           // This start time is passed to both the task mapper and the completer.
                           // The tag path below takes none.
                           long startTime = System.currentTimeMillis();
                           DisposableBag bag = this.disposables;
                           TaskDaoImpl taskDao = (TaskDaoImpl) getDatabase().getTaskDao();
                           // The second argument is the number of bind parameters. bindLong
                           // indexes start at 1.
                           SqlQuery query = SqlQuery.acquire("SELECT * FROM task WHERE task_id = ?", 1);
                           query.bindLong(1, entityId);
                           RxSingle taskSingle = RoomRx.createSingle(new TaskByIdQuery(taskDao, query));
                           SingleTaskSyncMapper syncMapper = new SingleTaskSyncMapper<>(this, startTime, entityId);
                           RxSingleFlatMap synced = new RxSingleFlatMap<>(taskSingle, syncMapper);
                           SingleTaskCompletableMapper completer = new SingleTaskCompletableMapper<>(this, startTime);
                           bag.add(new RxSingleFlatMapCompletable<>(synced, completer).doOnError(new SingleTaskErrorLogger<>(entityId)).doOnComplete(new SingleTaskCompleteLogger(entityId))
                                 .doOnEvent(new SingleTaskEndLogger<>(entityId)).subscribe(TaskSyncDoneAction.INSTANCE, TaskSyncErrorConsumer.INSTANCE));
                        }
                     } else if (entityType.equals("tag")) {
                        DisposableBag bag = this.disposables;
                        TagDaoImpl tagDao = (TagDaoImpl) getDatabase().getTagDao();
                        SqlQuery query = SqlQuery.acquire("SELECT * FROM tag WHERE tag_id = ?", 1);
                        query.bindLong(1, entityId);
                        RxSingle tagSingle = RoomRx.createSingle(new TagByIdQuery(tagDao, query));
                        SingleTagSyncMapper syncMapper = new SingleTagSyncMapper<>(this);
                        bag.add(new RxSingleFlatMapCompletable<>(tagSingle, syncMapper).subscribe(TagSyncDoneAction.INSTANCE, TagSyncErrorConsumer.INSTANCE));
                     }
                  }
               }
            } else if (action.equals("ACTION_COIN_SYNC")) {
               // EXTRA_WITH_ANIMATION defaults to false and is passed to the success consumer.
               boolean withAnimation = intent.getBooleanExtra("EXTRA_WITH_ANIMATION", false);
               DisposableBag bag = this.disposables;
               // Reads the user id from the current session at the moment the intent is handled.
               RxSingle coinAmount = restApi.getCoinAmount(sessionManager.getSession().userId);
               CoinAmountConsumer onSuccess = new CoinAmountConsumer<>(this, withAnimation);
               CoinAmountErrorConsumer onError = CoinAmountErrorConsumer.INSTANCE;
               RxConsumerObserver observer = new RxConsumerObserver<>(onSuccess, onError);
               coinAmount.subscribe(observer);
               // The observer itself is stored, so clearing the bag disposes this request.
               bag.add(observer);
            }
         } else if (action.equals("ACTION_FULL_SYNC")) {
            LazyValue preferenceLazy = this.preferenceManager;
            PropertyInfo property = delegatedProperties[2];
            // Read once per run; 0 when no sync has been recorded. All three modified-row queries
            // and all three download mappers use this same cutoff. With 0, every row whose
            // modified time is above 0 counts as changed.
            long lastSyncTime = ((PreferenceManager) preferenceLazy.getValue()).getLong("last_sync_time", 0L);
            LongRef syncTime = new LongRef();
            // Shared by the three SyncTimeSteps (indexes 0, 1, 2) and by FullSyncCompleteAction.
            // It starts at Long.MAX_VALUE.
            syncTime.value = Long.MAX_VALUE;
            // One start time for the whole run, passed to every upload completer.
            long startTime = System.currentTimeMillis();
            DisposableBag bag = this.disposables;
            UnnecessaryDataRemover remover = new UnnecessaryDataRemover(this);
            // Cleanup runs first, before any tag upload.
            RxCompletable cleanup = new RxCompletableFromRunnable(remover);

            // Tags: upload local changes, then download
            TagDaoImpl tagDao = (TagDaoImpl) getDatabase().getTagDao();
            // Only tags with tag_id > 0 are uploaded. The task and checklist queries below have no
            // such id filter.
            SqlQuery modifiedTagsQuery = SqlQuery.acquire("SELECT * FROM tag WHERE tag_id > 0 AND tag_modified_time > ?", 1);
            modifiedTagsQuery.bindLong(1, lastSyncTime);
            RxSingle modifiedTags = RoomRx.createSingle(new ModifiedTagsQuery(tagDao, modifiedTagsQuery));
            ModifiedTagsFlattener tagsFlattener = ModifiedTagsFlattener.INSTANCE;
            RxSingleFlattenObservable tagItems = new RxSingleFlattenObservable<>(modifiedTags, tagsFlattener);
            TagUploadSelector tagSelector = TagUploadSelector.INSTANCE;
            RxCompletable tagUpload = new RxObservableFlatMap<>(tagItems, tagSelector).flatMapCompletable(new TagUploadCompleter<>(this, startTime)).doOnError(TagUploadErrorLogger.INSTANCE).doOnComplete(TagUploadCompleteLogger.INSTANCE).doOnEvent(TagUploadEndLogger.INSTANCE);
            RxCompletable afterTagUpload = cleanup.andThen(tagUpload);
            // Filled by the download mapper and read by the saver. It is created fresh for each
            // run, so nothing carries over between intents.
            HashMap tagMap = new HashMap<>();
            LongRef tagCount = new LongRef();
            tagCount.value = 0L;
            RxSingle allTags = ((TagDaoImpl) getDatabase().getTagDao()).getAllTags();
            TagDownloadMapper tagDownloadMapper = new TagDownloadMapper<>(this, tagMap, lastSyncTime);
            RxSingleFlatMap tagsDownloaded = new RxSingleFlatMap<>(allTags, tagDownloadMapper);
            TagDownloadSaver tagSaver = new TagDownloadSaver<>(this, tagCount, tagMap);
            RxSingleFlatMap tagsSaved = new RxSingleFlatMap<>(tagsDownloaded, tagSaver);
            TagDownloadSuccessLogger tagSuccessLogger = TagDownloadSuccessLogger.INSTANCE;
            RxSingleDoOnSuccess tagsLogged = new RxSingleDoOnSuccess<>(tagsSaved, tagSuccessLogger);
            TagDownloadErrorLogger tagErrorLogger = TagDownloadErrorLogger.INSTANCE;
            RxSingleDoOnError tagsErrorLogged = new RxSingleDoOnError<>(tagsLogged, tagErrorLogger);
            TagDownloadEndLogger tagEndLogger = TagDownloadEndLogger.INSTANCE;
            RxSingleDoFinally tagDownload = new RxSingleDoFinally<>(tagsErrorLogged, tagEndLogger);
            // Tag download starts only after the tag upload chain.
            RxSingle afterTagDownload = afterTagUpload.andThenSingle(tagDownload);
            SyncTimeStep tagStep = new SyncTimeStep<>(0, syncTime);
            RxCompletable tagsDone = new RxSingleFlatMapCompletable<>(afterTagDownload, tagStep);

            // Tasks: upload local changes, then download
            TaskDaoImpl taskDao = (TaskDaoImpl) getDatabase().getTaskDao();
            SqlQuery modifiedTasksQuery = SqlQuery.acquire("SELECT * FROM task WHERE task_modified_time > ?", 1);
            modifiedTasksQuery.bindLong(1, lastSyncTime);
            RxSingle modifiedTasks = RoomRx.createSingle(new ModifiedTasksQuery(taskDao, modifiedTasksQuery));
            ModifiedTasksFlattener tasksFlattener = ModifiedTasksFlattener.INSTANCE;
            RxSingleFlattenObservable taskItems = new RxSingleFlattenObservable<>(modifiedTasks, tasksFlattener);
            TaskUploadSelector taskSelector = new TaskUploadSelector<>(this);
            RxCompletable taskUpload = new RxObservableFlatMap<>(taskItems, taskSelector).flatMapCompletable(new TaskUploadCompleter<>(this, startTime)).doOnError(TaskUploadErrorLogger.INSTANCE).doOnComplete(TaskUploadCompleteLogger.INSTANCE).doOnEvent(TaskUploadEndLogger.INSTANCE);
            // Tasks follow the finished tag stage. The task download reads all tags through
            // tagLookup, so tags must be saved first.
            RxCompletable afterTaskUpload = tagsDone.andThen(taskUpload);
            HashMap taskLookup = new HashMap<>();
            HashMap tagLookup = new HashMap<>();
            // Pairs the full task list with the full tag list, so the download mapper can resolve
            // each task's tag locally.
            RxSingle tasksAndTags = Extensions.zipSingle(((TaskDaoImpl) getDatabase().getTaskDao()).getAllTasks(), ((TagDaoImpl) getDatabase().getTagDao()).getAllTags());
            TaskDownloadMapper taskDownloadMapper = new TaskDownloadMapper<>(this, tagLookup, taskLookup, lastSyncTime);
            RxSingleFlatMap tasksDownloaded = new RxSingleFlatMap<>(tasksAndTags, taskDownloadMapper);
            TaskDownloadSaver taskSaver = new TaskDownloadSaver<>(this, tagLookup, taskLookup);
            RxSingleFlatMap tasksSaved = new RxSingleFlatMap<>(tasksDownloaded, taskSaver);
            TaskDownloadSuccessLogger taskSuccessLogger = TaskDownloadSuccessLogger.INSTANCE;
            RxSingleDoOnSuccess tasksLogged = new RxSingleDoOnSuccess<>(tasksSaved, taskSuccessLogger);
            TaskDownloadErrorLogger taskErrorLogger = TaskDownloadErrorLogger.INSTANCE;
            RxSingleDoOnError tasksErrorLogged = new RxSingleDoOnError<>(tasksLogged, taskErrorLogger);
            TaskDownloadEndLogger taskEndLogger = TaskDownloadEndLogger.INSTANCE;
            RxSingleDoFinally taskDownload = new RxSingleDoFinally<>(tasksErrorLogged, taskEndLogger);
            RxSingle afterTaskDownload = afterTaskUpload.andThenSingle(taskDownload);
            SyncTimeStep taskStep = new SyncTimeStep<>(1, syncTime);
            RxCompletable tasksDone = new RxSingleFlatMapCompletable<>(afterTaskDownload, taskStep);

            // Checklists: upload local changes, then download
            ChecklistDaoImpl checklistDao = (ChecklistDaoImpl) getDatabase().getChecklistDao();
            SqlQuery modifiedChecklistsQuery = SqlQuery.acquire("SELECT * FROM checklist WHERE checklist_modified_time > ?", 1);
            modifiedChecklistsQuery.bindLong(1, lastSyncTime);
            RxSingle modifiedChecklists = RoomRx.createSingle(new ModifiedChecklistsQuery(checklistDao, modifiedChecklistsQuery));
            ChecklistUploadCompleter checklistCompleter = new ChecklistUploadCompleter<>(this, startTime);
            RxCompletable checklistUpload = new RxSingleFlatMapCompletable<>(modifiedChecklists, checklistCompleter).doOnError(ChecklistUploadErrorLogger.INSTANCE).doOnComplete(ChecklistUploadCompleteLogger.INSTANCE).doOnEvent(ChecklistUploadEndLogger.INSTANCE);
            // Checklists follow the finished task stage. Their download is zipped with the full
            // task list below.
            RxCompletable afterChecklistUpload = tasksDone.andThen(checklistUpload);
            HashMap checklistMap = new HashMap<>();
            // Shared between the checklist download mapper and saver, together with checklistMap
            // and checklistCount.
            LongSparseArray checklistArray = new LongSparseArray<>();
            LongRef checklistCount = new LongRef();
            checklistCount.value = 0L;
            ChecklistDaoImpl allChecklistDao = (ChecklistDaoImpl) getDatabase().getChecklistDao();
            // Zero bind parameters: loads every checklist row.
            SqlQuery allChecklistsQuery = SqlQuery.acquire("SELECT * FROM checklist", 0);
            RxSingle checklistsAndTasks = Extensions.zipSingle(RoomRx.createSingle(new AllChecklistsQuery(allChecklistDao, allChecklistsQuery)), ((TaskDaoImpl) getDatabase().getTaskDao()).getAllTasks());
            ChecklistDownloadMapper checklistDownloadMapper = new ChecklistDownloadMapper<>(this, checklistArray, checklistMap, lastSyncTime);
            RxSingleFlatMap checklistsDownloaded = new RxSingleFlatMap<>(checklistsAndTasks, checklistDownloadMapper);
            ChecklistDownloadSaver checklistSaver = new ChecklistDownloadSaver<>(this, checklistCount, checklistArray, checklistMap);
            RxSingleFlatMap checklistsSaved = new RxSingleFlatMap<>(checklistsDownloaded, checklistSaver);
            ChecklistDownloadSuccessLogger checklistSuccessLogger = ChecklistDownloadSuccessLogger.INSTANCE;
            RxSingleDoOnSuccess checklistsLogged = new RxSingleDoOnSuccess<>(checklistsSaved, checklistSuccessLogger);
            ChecklistDownloadErrorLogger checklistErrorLogger = ChecklistDownloadErrorLogger.INSTANCE;
            RxSingleDoOnError checklistsErrorLogged = new RxSingleDoOnError<>(checklistsLogged, checklistErrorLogger);
            ChecklistDownloadEndLogger checklistEndLogger = ChecklistDownloadEndLogger.INSTANCE;
            RxSingleDoFinally checklistDownload = new RxSingleDoFinally<>(checklistsErrorLogged, checklistEndLogger);
            RxSingle afterChecklistDownload = afterChecklistUpload.andThenSingle(checklistDownload);
            SyncTimeStep checklistStep = new SyncTimeStep<>(2, syncTime);
            RxCompletable checklistsDone = new RxSingleFlatMapCompletable<>(afterChecklistDownload, checklistStep);

            // Coin and water amounts
            Context applicationContext = getApplicationContext();
            // The coin and water requests are built with the user id read now, at intent time, not
            // when those stages run.
            RxSingle coinAmount = restApi.getCoinAmount(sessionManager.getSession().userId);
            CoinAmountUpdater coinUpdater = new CoinAmountUpdater<>(this, applicationContext);
            RxSingleFlatMapCompletable coinSync = new RxSingleFlatMapCompletable<>(coinAmount, coinUpdater);
            // Coin amount is applied after all three entity stages. Water amount comes last.
            RxCompletable afterCoinSync = checklistsDone.andThen(coinSync);
            Context waterContext = getApplicationContext();
            RxSingle waterAmount = restApi.getWaterAmount(sessionManager.getSession().userId);
            WaterAmountUpdater waterUpdater = new WaterAmountUpdater<>(this, waterContext);
            RxSingleFlatMapCompletable waterSync = new RxSingleFlatMapCompletable<>(waterAmount, waterUpdater);
            // FullSyncCompleteAction gets the shared syncTime after all stages. Only the final
            // subscription is stored, so clearing the bag stops the whole chain.
            bag.add(afterCoinSync.andThen(waterSync).doOnError(FullSyncErrorLogger.INSTANCE).doFinally(FullSyncTerminateAction.INSTANCE).subscribe(new FullSyncCompleteAction(this, syncTime), FullSyncErrorConsumer.INSTANCE));
         }
      }
   }

   /**
    * Resolved from the root scope on first read. Called several times per full sync, each time
    * through the same lazy value.
    */
   public final WaterDoDatabase getDatabase() {
      LazyValue lazy = this.database;
      PropertyInfo property = delegatedProperties[1];
      return (WaterDoDatabase) lazy.getValue();
   }

   public static final class Companion {
      public Companion(ConstructorMarker marker) {
      }
   }

   /**
    * Resolves PreferenceManager from the scope passed in; only the scope is kept.
    */
   public static final class PreferenceManagerProvider extends LambdaBase implements ValueProducer<PreferenceManager> {
      public final DependencyScope scope;

      public PreferenceManagerProvider(DependencyScope scope, ScopeQualifier qualifier, ValueProducer parameters) {
         super(0);
         this.scope = scope;
      }

      @Override
      public final Object invoke() {
         return this.scope.get(Reflect.classOf(PreferenceManager.class), null, null);
      }
   }

   /**
    * Resolves WaterDoDatabase from the scope passed in.
    */
   public static final class WaterDoDatabaseProvider extends LambdaBase implements ValueProducer<WaterDoDatabase> {
      public final DependencyScope scope;

      public WaterDoDatabaseProvider(DependencyScope scope, ScopeQualifier qualifier, ValueProducer parameters) {
         super(0);
         this.scope = scope;
      }

      @Override
      public final Object invoke() {
         return this.scope.get(Reflect.classOf(WaterDoDatabase.class), null, null);
      }
   }

   /**
    * Resolves GamePropertyManager from the scope passed in.
    */
   public static final class GamePropertyManagerProvider extends LambdaBase implements ValueProducer<GamePropertyManager> {
      public final DependencyScope scope;

      public GamePropertyManagerProvider(DependencyScope scope, ScopeQualifier qualifier, ValueProducer parameters) {
         super(0);
         this.scope = scope;
      }

      @Override
      public final Object invoke() {
         return this.scope.get(Reflect.classOf(GamePropertyManager.class), null, null);
      }
   }
}
