package app.core

import android.os.Looper
import com.fensalix.waterapp.data.db.WaterDoDatabase
import io.reactivex.schedulers.Schedulers
import org.joda.time.DateTime
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Quick create: a new task starts with the last selected tag (else the first active one) and, when
 * the setting says so, today as its due date, and is saved with them.
 */
@RunWith(RobolectricTestRunner::class)
class NewTaskViewModelTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var db: WaterDoDatabase

    @Before
    fun setUp() {
        startKoin {
            androidContext(app)
            modules(listOf(CoreModule.module, AppModule.appModule, NetworkModule.module))
        }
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
    fun newTaskIsSavedWithTheDefaultTagAndDueToday() {
        val tags = (db.tagDao() as TagRoomDao).loadActiveTags().subscribeOn(Schedulers.io()).blockingGet()
        GlobalContext.get().koin.get<PreferenceManager>().putLong("last_tag_id_selected", 0L)

        val viewModel = NewTaskViewModel()
        waitFor { viewModel.dateValuesLiveData.value != null }
        assertEquals(tags[0].id, viewModel.tagLiveData.value!!.id)

        viewModel.task.title = "Buy water"
        viewModel.arguments.taskOperator.insertTask(viewModel.task.preProcessValues()).subscribeOn(Schedulers.io()).blockingAwait()

        val stored = db.taskDao().getActiveTasksWithTags().subscribeOn(Schedulers.io()).blockingGet().single()
        assertEquals("Buy water", stored.title)
        assertEquals(tags[0].id, stored.tag.id)
        assertEquals(DateTime().withTimeAtStartOfDay(), stored.dueAt)
    }
}
