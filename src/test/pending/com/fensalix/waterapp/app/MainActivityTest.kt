package com.fensalix.waterapp.app

import android.os.Looper
import android.view.View
import app.core.AppModule
import app.core.CoreModule
import app.core.L10nKoinContext
import app.core.L10nModuleSetup
import app.core.NetworkModule
import app.core.TaskRepository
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
import org.koin.android.ext.koin.androidContext
import org.koin.core.KoinApplication
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The main screen from the launcher's hand-off: opening a task from its intent, and the drawer's
 * statistics row.
 */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var db: WaterDoDatabase

    @Before
    fun setUp() {
        startKoin {
            androidContext(app)
            modules(listOf(CoreModule.module, AppModule.appModule, NetworkModule.module))
        }
        // As App.onCreate does, the screens' texts resolve through the localization container.
        val l10nApp = KoinApplication.create()
        L10nModuleSetup("http://localhost/", "waterdo", arrayOf("en"), app).invoke(l10nApp)
        L10nKoinContext.koinApp = l10nApp
        db = GlobalContext.get().koin.get()
        waitFor { db.query("SELECT COUNT(*) FROM tag", null).use { it.moveToFirst(); it.getInt(0) } == 3 }
    }

    @After
    fun tearDown() {
        stopKoin()
        WaterDoDatabase.instance?.close()
        WaterDoDatabase.instance = null
    }

    private fun waitFor(condition: () -> Boolean) {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(10)
        }
        throw AssertionError("condition not met")
    }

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

    @Test
    fun drawerStatisticsRowOpensStatistics() {
        val activity = Robolectric.buildActivity(MainActivity::class.java, MainActivity.createIntent(app)).setup().get()

        activity.findViewById<View>(R.id.menuStatisticsTiv)!!.performClick()

        waitFor { activity.navController.currentDestination?.id == R.id.statisticsFragment }
    }
}
