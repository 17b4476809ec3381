/*
 * Shows the active task list on MainActivity with the list presentation chosen through
 * preferences, and checks its rows against tasks inserted through the DAO. AppHarness.start builds
 * the app and database for each test and AppHarness.stop ends it. rows lays the RecyclerView out
 * at a fixed size so its children exist to be read, and titles reads each row's title. The tests
 * cover listing, search, a recreated activity and marking selected rows done.
 */
package com.fensalix.waterapp.feature.task

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.core.PreferenceManager
import com.fensalix.waterapp.AppHarness
import com.fensalix.waterapp.R
import com.fensalix.waterapp.app.MainActivity
import com.fensalix.waterapp.app.MainViewModel
import com.fensalix.waterapp.data.db.WaterDoDatabase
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
 * The active task list on the main screen: its rows come from the database, search narrows them,
 * and the selected rows can be marked done.
 */
@RunWith(RobolectricTestRunner::class)
class TaskListFragmentTest {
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

    private fun count(sql: String): Int = db.query(sql, null).use { it.moveToFirst(); it.getInt(0) }

    private fun waitFor(condition: () -> Boolean) = AppHarness.waitFor(condition)

    private fun insert(title: String): Long {
        // Every inserted task goes under the lowest tag id, so each task has an existing tag.
        val tagId = db.query("SELECT MIN(tag_id) FROM tag", null).use { it.moveToFirst(); it.getLong(0) }
        return db.taskDao().insertSingle(TaskEntity(title = title, tagId = tagId)).subscribeOn(Schedulers.io()).blockingGet()
    }

    private fun showList(): Pair<MainActivity, TaskListFragment> {
        // The list presentation, as last chosen (the main screen opens on the game by default).
        GlobalContext.get().koin.get<PreferenceManager>().putString("last_presentation", MainViewModel.Presentation.LIST.name)
        val activity = Robolectric.buildActivity(MainActivity::class.java, MainActivity.createIntent(app)).setup().get()
        // The fragment exists on the activity before its view does, so the test waits for the
        // view.
        waitFor { activity.taskListFragment.view != null }
        return activity to activity.taskListFragment
    }

    private fun rows(fragment: TaskListFragment): List<View> {
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.taskRv)!!
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return List(list.childCount) { list.getChildAt(it) }
    }

    private fun titles(fragment: TaskListFragment) = rows(fragment).map { it.findViewById<TextView>(R.id.titleTxt)!!.text.toString() }

    @Test
    fun tasksInTheDatabaseShowAsRows() {
        insert("Water the plants")
        insert("Buy milk")
        val (_, fragment) = showList()
        // The expected order is not the order of insertion: Buy milk, inserted second, comes
        // first.
        waitFor { titles(fragment) == listOf("Buy milk", "Water the plants") }
    }

    @Test
    fun typingInSearchNarrowsTheRows() {
        insert("Water the plants")
        insert("Buy milk")
        val (_, fragment) = showList()
        waitFor { titles(fragment).size == 2 }
        fragment.requireView().findViewById<EditText>(R.id.searchEdt)!!.setText("milk")
        waitFor { titles(fragment) == listOf("Buy milk") }
    }

    @Test
    fun theListShowsOnceAfterTheScreenIsRecreated() {
        insert("Water the plants")
        // Same preference as in showList, set here because this test keeps the controller to
        // recreate the activity.
        GlobalContext.get().koin.get<PreferenceManager>().putString("last_presentation", MainViewModel.Presentation.LIST.name)
        val controller = Robolectric.buildActivity(MainActivity::class.java, MainActivity.createIntent(app)).setup()
        waitFor { controller.get().taskListFragment.view != null }
        // A rotation: the fragment manager restores the list in its container.
        val activity = controller.recreate().get()
        waitFor { activity.taskListFragment.view != null }
        // After the restore there is exactly one list fragment, not the restored one plus a new
        // one.
        assertEquals(1, activity.supportFragmentManager.fragments.count { it is TaskListFragment })
        waitFor { titles(activity.taskListFragment) == listOf("Water the plants") }
    }

    @Test
    fun markingSelectedRowsDoneMarksThemDoneInTheDatabase() {
        val milk = insert("Buy milk")
        val plants = insert("Water the plants")
        insert("Walk the dog")
        val (activity, fragment) = showList()
        waitFor { titles(fragment).size == 3 }
        // Per the assertions below, row 0 is Buy milk and row 2 is Water the plants; the long
        // click selects row 0 and starts selection.
        rows(fragment)[0].findViewById<View>(R.id.contentLo)!!.performLongClick()
        // Checkboxes appear on all rows once selection has started, so row 2 can be selected with
        // a plain click.
        waitFor { rows(fragment)[2].findViewById<View>(R.id.selectCkbx)!!.visibility == View.VISIBLE }
        rows(fragment)[2].findViewById<View>(R.id.contentLo)!!.performClick()
        activity.findViewById<View>(R.id.editDoneIb)!!.performClick()
        // Waits for two done tasks in all, then checks they are exactly the two selected ids.
        waitFor { count("SELECT COUNT(*) FROM task WHERE task_done_at IS NOT NULL") == 2 }
        assertEquals(2, count("SELECT COUNT(*) FROM task WHERE task_id IN ($milk, $plants) AND task_done_at IS NOT NULL"))
        waitFor { titles(fragment) == listOf("Walk the dog") }
    }
}
