/*
 * Opens MainActivity under App, goes to the done-task list through the drawer, and drives it by
 * clicks while checking rows and the task table. The StubServer and L10nBucketServer run once per
 * class from the companion, while each test gets its own app graph and tearDown stops it. Done
 * tasks are inserted straight through the DAO with a doneAt time, after the tag table has its
 * three rows. The local waitFor advances the main looper's clock itself, so posted work and delays
 * run between checks; rows and titles lay the list out by hand to read what it shows.
 */
package com.fensalix.waterapp.feature.task

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.core.TagPagerAdapter
import com.fensalix.waterapp.AppHarness
import com.fensalix.waterapp.R
import com.fensalix.waterapp.app.App
import com.fensalix.waterapp.app.MainActivity
import com.fensalix.waterapp.data.db.WaterDoDatabase
import com.fensalix.waterapp.data.db.entity.TaskEntity
import com.fensalix.waterapp.feature.tag.TagPickerDialog
import com.fensalix.waterapp.stub.L10nBucketServer
import com.fensalix.waterapp.stub.StubServer
import fensalix.utils.stuikit.dialog.STInfoDialog
import io.reactivex.schedulers.Schedulers
import org.joda.time.DateTime
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/**
 * The done-task list, opened from the main screen's drawer: done tasks show as rows, search narrows
 * them, grouping regroups the headers, a restored task leaves the list and is active again, and a tag picked for the
 * selection is saved.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class DoneTaskListFragmentTest {
    /**
     * Looked up from Koin on each access, so it always follows the graph App built for the current
     * test.
     */
    private val db: WaterDoDatabase get() = GlobalContext.get().koin.get()

    @After
    fun tearDown() {
        AppHarness.stop()
    }

    /**
     * Each round advances the main looper by 20 ms of virtual time and sleeps 10 ms of real time,
     * so the check runs up to 300 times, about 6 s of virtual and 3 s of real time, before failing
     * with AssertionError.
     */
    private fun waitFor(condition: () -> Boolean) {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (condition()) return
            Thread.sleep(10)
        }
        throw AssertionError("condition not met")
    }

    private fun count(sql: String): Int = db.query(sql, null).use { it.moveToFirst(); it.getInt(0) }

    private fun insertDone(title: String, tag: Long? = null, doneAt: DateTime = DateTime()): Long {
        // Waits until the tag table holds three rows before any task refers to a tag.
        waitFor { count("SELECT COUNT(*) FROM tag") == 3 }
        // With no tag given, the task goes under the lowest tag id.
        val tagId = tag ?: db.query("SELECT MIN(tag_id) FROM tag", null).use { it.moveToFirst(); it.getLong(0) }
        return db.taskDao().insertSingle(TaskEntity(title = title, tagId = tagId, doneAt = doneAt))
            .subscribeOn(Schedulers.io()).blockingGet()
    }

    private fun openDoneList(): DoneTaskListFragment {
        // MainActivity.createIntent here takes its argument from Koin, unlike the application
        // passed in TaskListFragmentTest.
        val activity = Robolectric.buildActivity(MainActivity::class.java, MainActivity.createIntent(GlobalContext.get().koin.get())).setup().get()
        activity.findViewById<View>(R.id.menuDoneTiv)!!.performClick()
        var fragment: Fragment? = null
        waitFor {
            // The var is set inside the lambda so the fragment found on the last, successful check
            // is the one returned.
            fragment = activity.supportFragmentManager.findFragmentById(R.id.navHost)!!.childFragmentManager.primaryNavigationFragment
            fragment is DoneTaskListFragment && fragment!!.view != null
        }
        return fragment as DoneTaskListFragment
    }

    private fun rows(fragment: DoneTaskListFragment): List<View> {
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.taskRv)!!
        // Exact measure specs give the list a full screen, so every row of these small lists is
        // created and can be read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return List(list.childCount) { list.getChildAt(it) }
    }

    private fun titles(fragment: DoneTaskListFragment) = rows(fragment).map { it.findViewById<TextView>(R.id.titleTxt)!!.text.toString() }

    @Test
    fun doneTaskShowsAndRestoringMakesItActiveAgain() {
        val id = insertDone("Water the plants")
        val fragment = openDoneList()
        waitFor { titles(fragment) == listOf("Water the plants") }

        // A long click starts selection with this row selected, which makes the undo button act on
        // it.
        rows(fragment)[0].findViewById<View>(R.id.contentLo)!!.performLongClick()
        fragment.requireView().findViewById<View>(R.id.editUndoIb)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The confirmation is the only child fragment of the done list at this point, and
        // buttonList[1] is the button that confirms it.
        val confirm = fragment.childFragmentManager.fragments.single() as STInfoDialog
        confirm.buttonList[1].performClick()
        // A fixed pause of 700 ms of real time before polling for the empty list.
        Thread.sleep(700)

        waitFor { titles(fragment).isEmpty() }
        // Restoring clears doneAt, moves the task back into the active list and sets isRestored on
        // it.
        assertNull(db.taskDao().getTaskById(id).subscribeOn(Schedulers.io()).blockingGet().doneAt)
        val active = db.taskDao().getActiveTasksWithTags().subscribeOn(Schedulers.io()).blockingGet()
        assertEquals(listOf(id), active.map { it.id })
        assertTrue(active[0].isRestored)
    }

    @Test
    fun tagPickedForTheSelectionIsSavedToTheSelectedDoneTasks() {
        val id = insertDone("Water the plants")
        val fragment = openDoneList()
        waitFor { titles(fragment) == listOf("Water the plants") }

        rows(fragment)[0].findViewById<View>(R.id.contentLo)!!.performLongClick()
        fragment.requireView().findViewById<View>(R.id.editTagIb)!!.performClick()
        var picker: TagPickerDialog? = null
        waitFor {
            // The picker is added to the parent fragment manager, not to the done list's own child
            // manager.
            picker = fragment.parentFragmentManager.fragments.filterIsInstance<TagPickerDialog>().singleOrNull()
            picker?.view != null
        }
        val adapter = picker!!.requireView().findViewById<ViewPager>(R.id.tagPager)!!.adapter as TagPagerAdapter
        waitFor { adapter.tagList.any { it.name == "Work" } }
        val work = adapter.tagList.first { it.name == "Work" }
        // Only the first page's grid is used, so Work has to be on page 0; the cell's index is its
        // position in tagList.
        val grid = adapter.gridViews[0]
        grid.adapter.getView(adapter.tagList.indexOf(work), null, grid).performClick()

        // The tag is written to task_tag_id of the selected task, then the selection clears.
        waitFor { count("SELECT COUNT(*) FROM task WHERE task_id = $id AND task_tag_id = ${work.id}") == 1 }
        waitFor { fragment.viewModel.isSelectionEmpty }
    }

    @Test
    fun searchNarrowsTheDoneList() {
        insertDone("Water the plants")
        insertDone("Buy milk")
        val fragment = openDoneList()
        waitFor { titles(fragment).size == 2 }

        // The search field is reached through the search button first.
        fragment.requireView().findViewById<View>(R.id.searchIb)!!.performClick()
        fragment.requireView().findViewById<EditText>(R.id.searchEdt)!!.setText("milk")

        waitFor { titles(fragment) == listOf("Buy milk") }
    }

    @Test
    fun groupingByTagRegroupsTheHeaders() {
        val now = DateTime()
        // doneAt one second apart orders the list newest first: Buy milk, Call mom, Read book.
        insertDone("Buy milk", 2L, now)
        insertDone("Call mom", 1L, now.minusSeconds(1))
        insertDone("Read book", 2L, now.minusSeconds(2))
        val fragment = openDoneList()
        waitFor { titles(fragment) == listOf("Buy milk", "Call mom", "Read book") }

        fragment.requireView().findViewById<View>(R.id.groupByTagTiv)!!.performClick()

        // Grouped by tag, tag 1 comes first: Call mom alone, then tag 2 with Buy milk before Read
        // book.
        waitFor { titles(fragment) == listOf("Call mom", "Buy milk", "Read book") }
        // Only the first row of each group shows its header, so for groups of one and two rows the
        // visibilities read VISIBLE, VISIBLE, GONE.
        waitFor { rows(fragment).map { it.findViewById<View>(R.id.groupTitleTiv)!!.visibility } == listOf(View.VISIBLE, View.VISIBLE, View.GONE) }
    }

    companion object {
        private lateinit var server: StubServer
        private lateinit var bucket: L10nBucketServer

        @BeforeClass
        @JvmStatic
        fun servers() {
            server = AppHarness.startServer()
            bucket = AppHarness.startBucket()
        }

        @AfterClass
        @JvmStatic
        fun stop() {
            server.stop()
            bucket.stop()
        }
    }
}
