/*
 * Runs NewTaskViewModel against the app's real Koin modules and database from AppHarness, whose
 * startKoin also waits for the seeded tags; tearDown stops Koin and closes the database, so each
 * test starts from a fresh store.
 */
package app.core

import com.fensalix.waterapp.AppHarness
import com.fensalix.waterapp.data.db.WaterDoDatabase
import io.reactivex.schedulers.Schedulers
import org.joda.time.DateTime
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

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
        db = AppHarness.startKoin(app)
    }

    @After
    fun tearDown() {
        AppHarness.stop()
    }

    private fun waitFor(condition: () -> Boolean) = AppHarness.waitFor(condition)

    @Test
    fun newTaskIsSavedWithTheDefaultTagAndDueToday() {
        val tags = (db.tagDao() as TagRoomDao).loadActiveTags().subscribeOn(Schedulers.io()).blockingGet()
        // The test expects a stored id of 0 to select no tag, so the view model has to fall back
        // to the first active tag, tags[0].
        GlobalContext.get().koin.get<PreferenceManager>().putLong("last_tag_id_selected", 0L)

        val viewModel = NewTaskViewModel()
        // Only the date values are awaited; the tag is read right after, so the test expects both
        // to be set by the same start-up load.
        waitFor { viewModel.dateValuesLiveData.value != null }
        assertEquals(tags[0].id, viewModel.tagLiveData.value!!.id)

        viewModel.task.title = "Buy water"
        // Saves through the view model's own task operator with preProcessValues applied, the path
        // a save takes; subscribeOn io with blockingAwait runs the insert off the test thread but
        // still waits for it.
        viewModel.arguments.taskOperator.insertTask(viewModel.task.preProcessValues()).subscribeOn(Schedulers.io()).blockingAwait()

        val stored = db.taskDao().getActiveTasksWithTags().subscribeOn(Schedulers.io()).blockingGet().single()
        assertEquals("Buy water", stored.title)
        assertEquals(tags[0].id, stored.tag.id)
        // Due today means the start of the current day in the default zone, not the current
        // instant.
        assertEquals(DateTime().withTimeAtStartOfDay(), stored.dueAt)
    }
}
