/*
 * Exercises the data sync and the cloud-config sync end to end under Robolectric. Each test starts
 * a StubServer and a Koin graph with its own database, signs up a new account and loads its
 * session, then writes rows through the DAOs or the TaskRepository. It runs a sync by calling
 * onHandleIntent directly on an io thread, and checks both the local tables and what the server's
 * API now returns. fullSync builds a service for the full-sync action, startedSyncs drains the
 * service intents the app queued itself, and cloudConfigSync pulls server constants into
 * preferences. tearDown logs out, stops Koin and the server, and closes and clears the database
 * singleton, so the next test starts empty.
 */
package com.fensalix.waterapp.feature.sync

import android.content.Intent
import app.core.ChecklistDaoImpl
import app.core.PreferenceManager
import app.core.RetrofitClient
import app.core.TagRoomDao
import app.core.SessionManager
import app.core.TaskDaoImpl
import app.core.TaskRepository
import com.fensalix.waterapp.AppHarness
import com.fensalix.waterapp.api.model.TaskRestModel
import com.fensalix.waterapp.api.model.UserCreateRestModel
import com.fensalix.waterapp.api.model.UserWrapperRestModel
import com.fensalix.waterapp.data.db.WaterDoDatabase
import com.fensalix.waterapp.data.db.entity.ChecklistEntity
import com.fensalix.waterapp.data.db.entity.TagEntity
import com.fensalix.waterapp.data.db.entity.Task
import com.fensalix.waterapp.data.db.entity.TaskEntity
import com.fensalix.waterapp.feature.game.GamePropertyManager
import com.fensalix.waterapp.stub.StubServer
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import org.joda.time.DateTime
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Runs DataSyncService and CloudConfigSyncService against the replacement server, as a logged-in user.
 */
@RunWith(RobolectricTestRunner::class)
class DataSyncServiceTest {
    private lateinit var server: StubServer
    private lateinit var database: WaterDoDatabase
    private lateinit var client: RetrofitClient
    /**
     * Taken from Robolectric at construction, so unlike the lateinit fields it can be used before
     * setUp runs.
     */
    private val context = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        server = AppHarness.startServer()
        database = AppHarness.startKoin(context)
        val koin = GlobalContext.get().koin
        client = koin.get()
        // Polls on the io scheduler every 20 ms until sqlite_master lists at least six triggers,
        // so no test writes rows before they exist; the query itself must stay off the main
        // thread, hence io.
        io { while (database.query("SELECT * FROM sqlite_master WHERE type = 'trigger'", null).use { it.count } < 6) Thread.sleep(20) }
        // Password and confirmation are given the same value, so sign-up is not refused for a
        // mismatch.
        val form = UserCreateRestModel("Mia", "mia@example.org", null, null, "secret12", "secret12", null, "en")
        // signUp answers with the token that fetchSession needs next; without this step the syncs
        // would run with no logged-in user.
        val token = client.api.signUp(UserWrapperRestModel(form)).blockingGet()
        SessionManager.INSTANCE.fetchSession(client.api, koin.get(), token, true).blockingGet()
    }

    @After
    fun tearDown() {
        // Runs while Koin is still up, before stopKoin below.
        SessionManager.logout(PreferenceManager(context))
        stopKoin()
        server.stop()
        WaterDoDatabase.instance?.close()
        // Clearing the static instance after closing it makes the next startKoin build a new
        // database instead of reusing a closed one.
        WaterDoDatabase.instance = null
    }

    /**
     * Wraps the block in a Single on the io scheduler and blocks the test thread for its value; T
     * is bounded to Any because a Single cannot carry null.
     */
    private fun <T : Any> io(block: () -> T): T = Single.fromCallable(block).subscribeOn(Schedulers.io()).blockingGet()

    /**
     * These getters cast the DAO interfaces to their implementation classes to reach methods the
     * tests call; a different implementation would fail with ClassCastException.
     */
    private val tags get() = database.tagDao() as TagRoomDao
    private val tasks get() = database.taskDao() as TaskDaoImpl
    private val checklists get() = database.checklistDao() as ChecklistDaoImpl

    private fun fullSync() {
        val intent = Intent(context, DataSyncService::class.java).setAction("ACTION_FULL_SYNC")
        // The service is built and created by Robolectric, but onHandleIntent is called by hand
        // with the same intent, so the sync runs synchronously from the test's point of view.
        val service = Robolectric.buildService(DataSyncService::class.java, intent).create().get()
        io { service.onHandleIntent(intent) }
    }

    /**
     * Returns null when no local task has the title; with duplicates, firstOrNull takes the first
     * one the DAO lists.
     */
    private fun localTask(title: String): TaskEntity? = io { tasks.allTasks.blockingGet() }.firstOrNull { it.title == title }

    /**
     * Asking for changes since 0 returns every task the account has on the server, including ones
     * marked deleted, which the delete tests read.
     */
    private fun serverTasks(): List<TaskEntity> = client.api.getTasksSince(0).blockingGet().tasks

    /** Adds a tag and a task under it, and syncs them up. */
    private fun syncNewTaskAndTag(): TaskEntity {
        io {
            val tagId = tags.insertTag(TagEntity(name = "Garden"))
            tasks.insertSingle(TaskEntity(title = "Water the roses", tagId = tagId)).blockingGet()
        }
        fullSync()
        // Read back after the sync, so the returned row carries the serverId the upload assigned.
        return localTask("Water the roses")!!
    }

    /** Runs the syncs that the app's own calls started, as the platform would. */
    private fun startedSyncs() {
        while (true) {
            // nextStartedService removes each intent from the shadow's queue as it returns it, so
            // the loop ends once the queue is empty and no intent is run twice.
            val intent = shadowOf(context).nextStartedService ?: return
            val service = Robolectric.buildService(DataSyncService::class.java, intent).create().get()
            io { service.onHandleIntent(intent) }
        }
    }

    private fun cloudConfigSync() {
        val service = Robolectric.buildService(CloudConfigSyncService::class.java).create().get()
        // The config service is given a null intent; it takes no action or extras here.
        io { service.onHandleIntent(null) }
    }

    @Test
    fun fullSyncUploadsANewTaskAndTagAndStoresTheirServerIdsAndTakesTheServersAmounts() {
        val game = GlobalContext.get().koin.get<GamePropertyManager>()
        // Nonzero local amounts make it visible below that the sync replaces them with the
        // server's amounts instead of keeping them.
        game.saveCoinAmount(context, 99)
        game.saveWaterAmount(context, 9)
        // skip(1) leaves out the first emission, so the recorded values are only those of the sync
        // about to run.
        val states = DataSyncService.stateSubject.skip(1).test()
        val task = syncNewTaskAndTag()
        states.assertValues(State.Processing, State.Success, State.Idle)
        val tag = io { tags.loadAllTags().blockingGet() }.first { it.name == "Garden" }
        val uploadedTag = client.api.getTagsSince(0).blockingGet().tags.single { it.name == "Garden" }
        assertEquals(uploadedTag.serverId, tag.serverId)
        val uploadedTask = serverTasks().single { it.title == "Water the roses" }
        assertEquals(uploadedTask.serverId, task.serverId)
        assertEquals(tag.serverId, uploadedTask.tagServerId)
        // A positive last_sync_time shows the sync recorded when it finished.
        assertTrue(io { PreferenceManager(context).getLong("last_sync_time", 0L) } > 0L)
        // The new account holds no coins and no water on the server.
        assertEquals(0, game.getCoinAmount())
        assertEquals(0, game.waterAmountSubject.value)
    }

    @Test
    fun aTaskChangedOnTheServerComesDown() {
        val task = syncNewTaskAndTag()
        val remote = serverTasks().single { it.serverId == task.serverId }
        remote.title = "Water the tulips"
        remote.modifiedTime = DateTime.now()
        Thread.sleep(5)
        client.api.updateTask(task.serverId!!, TaskRestModel(remote)).blockingGet()
        fullSync()
        val pulled = localTask("Water the tulips")!!
        // Same local id and tag as before, so the server's change was merged into the existing row
        // rather than inserted as a new task.
        assertEquals(task.id, pulled.id)
        assertEquals(task.tagId, pulled.tagId)
    }

    @Test
    fun aTaskDeletedLocallyIsDeletedOnTheServer() {
        val task = syncNewTaskAndTag()
        // modifiedTime is set one second after now, later than the sync that just ran, with
        // isDeleted set on the same row.
        io { tasks.update(task.copy(isDeleted = true, modifiedTime = DateTime.now().plusSeconds(1))) }
        fullSync()
        assertTrue(serverTasks().single { it.serverId == task.serverId }.isDeleted)
        // After the deletion reached the server, the row is gone locally as well, so the lookup by
        // title returns null.
        assertNull(localTask("Water the roses"))
    }

    @Test
    fun aTaskDeletedThroughTheRepositoryIsDeletedOnTheServer() {
        val task = syncNewTaskAndTag()
        val repository = GlobalContext.get().koin.get<TaskRepository>()
        // The repository starts DataSyncService intents instead of syncing inline; startedSyncs
        // then runs them as the platform would.
        io { repository.deleteTasks(listOf(Task(task))).blockingAwait() }
        startedSyncs()
        assertTrue(serverTasks().single { it.serverId == task.serverId }.isDeleted)
        assertNull(localTask("Water the roses"))
    }

    @Test
    fun aTagDeletedLocallyIsDeletedOnTheServerAndLeavesTheTable() {
        syncNewTaskAndTag()
        val tag = io { tags.loadAllTags().blockingGet() }.single { it.name == "Garden" }
        io { tags.updateTag(tag.copy(isDeleted = true, modifiedTime = DateTime.now().plusSeconds(1))) }
        fullSync()
        assertTrue(client.api.getTagsSince(0).blockingGet().tags.single { it.serverId == tag.serverId }.isDeleted)
        // The row is gone from loadAllTags, not merely flagged as deleted.
        assertTrue(io { tags.loadAllTags().blockingGet() }.none { it.id == tag.id })
    }

    @Test
    fun finishedTasksKeepTheirCoinsAndWaterThroughTheFullSyncAndFillTheOnlineChest() {
        val repository = GlobalContext.get().koin.get<TaskRepository>()
        val titles = (1..15).map { "Task $it" }
        // Fifteen tasks, all under tag id 1, uploaded by the full sync before they are finished.
        io { titles.forEach { tasks.insertSingle(TaskEntity(title = it, tagId = 1L)).blockingGet() } }
        fullSync()
        val active = io { tasks.activeTasksWithTags.blockingGet() }
        io { repository.finishTasks(active).blockingGet() }
        startedSyncs()
        fullSync()
        val game = GlobalContext.get().koin.get<GamePropertyManager>()
        // Fifteen finished tasks are expected to give 15 coins and 15 water, and the second full
        // sync must not overwrite these amounts.
        assertEquals(15, game.getCoinAmount())
        assertEquals(15, game.waterAmountSubject.value)
        // Opening the chest on the server yields no water after the full sync.
        assertEquals(0, client.api.openChest().blockingGet().waterAmount)
    }

    @Test
    fun checklistsTheServerRefusesAreRemovedLocally() {
        val task = syncNewTaskAndTag()
        // The task is removed on the server while the local row and its checklists still point at
        // it.
        client.api.deleteTask(task.serverId!!).blockingGet()
        io {
            // One checklist carries a negative serverId, the other a positive one; the test
            // expects both to be removed.
            checklists.insert(ChecklistEntity(serverId = -1L, taskId = task.id, title = "Fetch the can"))
            checklists.insert(ChecklistEntity(serverId = 9999L, taskId = task.id, title = "Gone elsewhere"))
        }
        Thread.sleep(5)
        fullSync()
        assertEquals(emptyList<ChecklistEntity>(), io { checklists.allChecklists.blockingGet() })
    }

    @Test
    fun cloudConfigStoresTheServerConstantsButNotTheIosOnes() {
        server.putConstant("is_xmas_decoration_enabled", "true")
        cloudConfigSync()
        val preferences = PreferenceManager(context)
        // The server constant arrives in preferences as the same string.
        assertEquals("true", io { preferences.getString("is_xmas_decoration_enabled", "") })
        // Reading with default none shows the iOS key was never written.
        assertEquals("none", io { preferences.getString("ios_deprecated_build", "none") })
    }

    @Test
    fun aDeprecatedBuildConstantBlocksTheSync() {
        server.putConstant("android_deprecated_build", "80")
        server.putConstant("android_deprecated_timestamp", "1000")
        cloudConfigSync()
        // Inserted after the config sync, with no tag, so the blocked sync has something it could
        // upload.
        io { tasks.insertSingle(TaskEntity(title = "Water the roses")).blockingGet() }
        val states = DataSyncService.stateSubject.skip(1).test()
        fullSync()
        states.assertValues(State.Processing, State.Failure, State.Idle)
        // A negative serverId means no upload assigned one, as the Failure state above also shows.
        assertTrue(localTask("Water the roses")!!.serverId!! < 0L)
    }
}
