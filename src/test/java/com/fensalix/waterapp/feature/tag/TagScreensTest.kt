/*
 * Drives the tag list screen in a NavHostFragment and the TagPickerDialog it opens, then checks
 * the tag table through raw SQL. setUp builds the graph and waits for the two tags a new database
 * holds. createInPicker is the shared path: tap add, fill the name, lay out the colour list and
 * pick its third colour, then save. Rows are read by measuring and laying out the RecyclerView by
 * hand, because the test has no window to do it. tearDown pushes LoggedOut into the session so a
 * login made in one test does not reach the next.
 */
package com.fensalix.waterapp.feature.tag

import android.app.AlertDialog
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.core.SessionManager
import app.core.User
import com.fensalix.waterapp.AppHarness
import com.fensalix.waterapp.R
import com.fensalix.waterapp.data.db.WaterDoDatabase
import com.fensalix.waterapp.data.db.entity.TaskEntity
import com.fensalix.waterapp.feature.sync.DataSyncService
import com.fensalix.waterapp.ui.TextImageView
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * The tag list (drawer → tags) and the tag picker it opens: creating, the duplicate-name error and deleting.
 */
@RunWith(RobolectricTestRunner::class)
class TagScreensTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var db: WaterDoDatabase
    private lateinit var host: NavHostFragment

    @Before
    fun setUp() {
        db = AppHarness.startKoin(app)
        host = AppHarness.navHost(R.id.tagListFragment)
        // The list must show exactly these two tags in this order before any test starts;
        // deletedTagLeavesList relies on Work being the second row.
        waitFor { listNames() == listOf("Personal", "Work") }
    }

    @After
    fun tearDown() {
        SessionManager.stateSubject.onNext(SessionManager.SessionState.LoggedOut.INSTANCE)
        AppHarness.stop()
    }

    /**
     * Reads the first column of the first row, so it expects a query such as COUNT(*) that always
     * returns one row.
     */
    private fun count(sql: String): Int = db.query(sql, null).use { it.moveToFirst(); it.getInt(0) }

    private fun waitFor(condition: () -> Boolean) = AppHarness.waitFor(condition)

    private fun listFragment() = host.childFragmentManager.fragments.filterIsInstance<TagListFragment>().single()

    private fun picker() = host.childFragmentManager.fragments.filterIsInstance<TagPickerDialog>().singleOrNull()

    private fun listNames(): List<String> {
        val rv = listFragment().view!!.findViewById<RecyclerView>(R.id.tagRv)!!
        // Measuring and laying out to a fixed size is what makes the RecyclerView create child
        // views; mapNotNull skips any child that is not a TextImageView.
        rv.measure(0, 0)
        rv.layout(0, 0, 1080, 1920)
        return (0 until rv.childCount).mapNotNull { (rv.getChildAt(it) as? TextImageView)?.text?.toString() }
    }

    private fun createInPicker(name: String) {
        listFragment().view!!.findViewById<View>(R.id.addTxt)!!.performClick()
        // The picker is a fragment of the host's child manager; its view appears only after the
        // fragment transaction runs.
        waitFor { picker()?.view != null }
        val dialog = picker()!!.view!!
        dialog.findViewById<EditText>(R.id.nameEdt)!!.setText(name)
        val colors = dialog.findViewById<RecyclerView>(R.id.colorRv)!!
        colors.measure(0, 0)
        // The colour list is laid out so that position 2 has a view holder to click;
        // findViewHolderForAdapterPosition returns null for positions not laid out.
        colors.layout(0, 0, 1080, 400)
        // Position 2 is the colour the tests expect stored as tag_color_id 2.
        colors.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        dialog.findViewById<Button>(R.id.saveBtn)!!.performClick()
    }

    @Test
    fun tagCreatedInPickerIsStoredAndListed() {
        createInPicker("Gym\nDay")

        // The newline in "Gym\nDay" is saved and listed as a space, giving "Gym Day".
        waitFor { picker() == null && listNames().contains("Gym Day") }
        assertEquals(1, count("SELECT COUNT(*) FROM tag WHERE tag_name = 'Gym Day' AND tag_color_id = 2 AND tag_is_deleted = 0"))
    }

    @Test
    fun tagSavedWhileLoggedInAsksTheSyncServiceToSendIt() {
        SessionManager.login(SessionManager.INSTANCE, User(7L, "token", "Mia", "mia@example.org", null))
        createInPicker("Garden")

        waitFor { picker() == null }
        // The id of the new row, to compare with the extra the sync intent carries.
        val id = db.query("SELECT tag_id FROM tag WHERE tag_name = 'Garden'", null).use { it.moveToFirst(); it.getLong(0) }
        // Reads started services until null and takes the first single-sync intent; first throws
        // NoSuchElementException if none was started.
        val intent = generateSequence { shadowOf(app).nextStartedService }.first { it.action == "ACTION_SINGLE_SYNC" }
        assertEquals(DataSyncService::class.java.name, intent.component!!.className)
        assertEquals("tag", intent.getStringExtra("EXTRA_ENTITY"))
        assertEquals(id, intent.getLongExtra("EXTRA_ID", -1L))
    }

    @Test
    fun tagNamedOnlyWithSpacesIsNotSaved() {
        createInPicker("   ")

        // There is no state to wait for, so this repeats fifty rounds of waitFor with a condition
        // that is always true plus a 20 ms pause, about a second, before checking nothing was
        // saved.
        repeat(50) { waitFor { true }; Thread.sleep(20) }
        assertEquals(0, count("SELECT COUNT(*) FROM tag WHERE trim(tag_name) = ''"))
        // The picker stays open after the refused save.
        assertTrue(picker() != null)
    }

    @Test
    fun secondTagWithSameNameShowsErrorAndIsNotSaved() {
        createInPicker("Work")

        waitFor { ShadowDialog.getLatestDialog() is AlertDialog }
        // The duplicate-name alert is told apart by its title string.
        assertEquals(app.getString(R.string.alert_tag_name_overlaped_title), shadowOf(ShadowDialog.getLatestDialog() as AlertDialog).title)
        assertEquals(1, count("SELECT COUNT(*) FROM tag WHERE tag_name = 'Work'"))
        assertTrue(picker() != null)
    }

    @Test
    fun deletedTagLeavesListAndItsTasksShowNoTag() {
        // Tag id 2 is the Work tag, the second row of the list.
        val taskId = db.taskDao().insertSingle(TaskEntity(title = "Report", tagId = 2L)).subscribeOn(Schedulers.io()).blockingGet()
        val rv = listFragment().view!!.findViewById<RecyclerView>(R.id.tagRv)!!
        // Child 1 is Work, given the order Personal, Work that setUp waited for.
        rv.getChildAt(1).performClick()
        waitFor { picker()?.view?.findViewById<EditText>(R.id.nameEdt)?.text?.toString() == "Work" }
        val deleteIb = picker()!!.view!!.findViewById<ImageButton>(R.id.deleteIb)!!
        // The delete button is shown when the picker edits an existing tag.
        assertEquals(View.VISIBLE, deleteIb.visibility)
        deleteIb.performClick()

        waitFor { picker() == null && listNames() == listOf("Personal") }
        // The tag row stays in the table with tag_is_deleted set to 1.
        assertEquals(1, count("SELECT COUNT(*) FROM tag WHERE tag_id = 2 AND tag_is_deleted = 1"))
        val task = db.taskDao().getTaskById(taskId).subscribeOn(Schedulers.io()).blockingGet()
        // The task's tag is read back with id 0, so it no longer points at the deleted tag.
        assertEquals(0L, task.tag.id)
        assertNull(listNames().find { it == "Work" })
    }
}
