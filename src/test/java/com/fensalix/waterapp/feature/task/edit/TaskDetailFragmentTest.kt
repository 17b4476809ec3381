package com.fensalix.waterapp.feature.task.edit

import android.view.View
import android.widget.EditText
import com.fensalix.waterapp.AppHarness
import com.fensalix.waterapp.R
import com.fensalix.waterapp.app.MainActivity
import com.fensalix.waterapp.data.db.WaterDoDatabase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The task detail as the main screen's create button opens it. */
@RunWith(RobolectricTestRunner::class)
class TaskDetailFragmentTest {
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
    fun createButtonOpensDetailAndSaveStoresTheTask() {
        val activity = Robolectric.buildActivity(MainActivity::class.java, MainActivity.createIntent(app)).setup().get()

        activity.findViewById<View>(R.id.createLottie)!!.performClick()
        waitFor { activity.navController.currentDestination?.id == R.id.taskDetailFragment }
        val fragment = activity.supportFragmentManager.primaryNavigationFragment!!
            .childFragmentManager.fragments.first() as TaskDetailFragment
        waitFor { fragment.viewModel.isTaskLoaded }

        fragment.requireView().findViewById<EditText>(R.id.titleEdt)!!.setText("Water the plants")
        fragment.requireView().findViewById<View>(R.id.ckbx1)!!.performClick()
        fragment.requireView().findViewById<View>(R.id.saveTxt)!!.performClick()

        waitFor { db.query("SELECT COUNT(*) FROM task", null).use { it.moveToFirst(); it.getInt(0) } > 0 }
        db.query("SELECT task_title, task_importance FROM task", null).use {
            it.moveToFirst()
            assertEquals("Water the plants", it.getString(0))
            assertEquals(3, it.getInt(1))
        }
        waitFor { activity.navController.currentDestination?.id != R.id.taskDetailFragment }
    }
}
