package com.fensalix.waterapp.app

import app.core.TaskRepository
import com.fensalix.waterapp.AppHarness
import com.fensalix.waterapp.R
import com.fensalix.waterapp.data.db.WaterDoDatabase
import com.fensalix.waterapp.data.db.entity.Task
import com.fensalix.waterapp.data.db.entity.TaskEntity
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The main screen from the launcher's hand-off: opening a task from its intent.
 */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var db: WaterDoDatabase

    @Before
    fun setUp() {
        db = AppHarness.start(app)
    }

    @After
    fun tearDown() {
        AppHarness.stop()
    }

    private fun waitFor(condition: () -> Boolean) = AppHarness.waitFor(condition)

    @Test
    fun createIntentWithTaskIdOpensThatTask() {
        val entity = TaskEntity(title = "Water the plants", tagId = 1L)
        GlobalContext.get().koin.get<TaskRepository>().insertTask(Task(entity)).subscribeOn(Schedulers.io()).blockingAwait()

        val activity = Robolectric.buildActivity(MainActivity::class.java, MainActivity.createIntent(app, entity.id, false))
            .setup().get()

        waitFor { activity.navController.currentDestination?.id == R.id.taskDetailFragment }
        val arguments = activity.navController.backStack.last.arguments!!
        assertEquals(entity.id, arguments.getLong("taskId"))
    }
}
