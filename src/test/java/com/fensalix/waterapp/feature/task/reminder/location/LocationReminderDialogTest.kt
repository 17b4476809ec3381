/*
 * Exercises the location reminder dialog opened from a new task's detail screen, with three cases:
 * a premium user with location permission, a premium user who denies permission, and a user
 * without premium. The first case searches a place through a shadow geocoder, picks the trigger in
 * a bottom sheet, saves both the dialog and the task, and checks the stored coordinates and the
 * registered geofence. The dialog and the sheet are child fragments of the detail fragment, so
 * each step polls that fragment manager. GeofencingClient.registered is read and cleared through
 * the class itself, which makes it shared across tests.
 */
package com.fensalix.waterapp.feature.task.reminder.location

import android.Manifest
import android.content.pm.PackageManager
import android.location.Address
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import app.core.PremiumPurchaseManager
import cn.carbswang.android.numberpickerview.library.NumberPickerView
import com.facebook.drawee.backends.pipeline.Fresco
import com.fensalix.waterapp.AppHarness
import com.fensalix.waterapp.R
import com.fensalix.waterapp.app.MainActivity
import com.fensalix.waterapp.data.db.WaterDoDatabase
import com.fensalix.waterapp.data.db.entity.ITask
import com.fensalix.waterapp.feature.task.edit.TaskDetailFragment
import com.google.android.gms.location.GeofencingClient
import com.karumi.dexter.DexterActivity
import fensalix.utils.stuikit.dialog.STInfoDialog
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.Locale

/** The location reminder as the task detail screen opens it. */
@RunWith(RobolectricTestRunner::class)
class LocationReminderDialogTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var db: WaterDoDatabase

    @Before
    fun setUp() {
        db = AppHarness.start(app)
        // Clearing the registrations first means the geofence check sees only this test's
        // registration.
        GeofencingClient.registered.clear()
    }

    @After
    fun tearDown() {
        AppHarness.stop()
    }

    private fun waitFor(condition: () -> Boolean) = AppHarness.waitFor(condition)

    /**
     * Opens a fresh detail screen through the create button and returns the activity along with
     * the loaded detail fragment.
     */
    private fun openNewTask(): Pair<MainActivity, TaskDetailFragment> {
        val activity = Robolectric.buildActivity(MainActivity::class.java, MainActivity.createIntent(app)).setup().get()
        activity.findViewById<View>(R.id.createLottie)!!.performClick()
        waitFor { activity.navController.currentDestination?.id == R.id.taskDetailFragment }
        val host = activity.supportFragmentManager.primaryNavigationFragment!!
        val detail = host.childFragmentManager.fragments.first() as TaskDetailFragment
        waitFor { detail.viewModel.isTaskLoaded }
        return activity to detail
    }

    @Test
    fun premiumUserSavesAnArriveReminderAndItsGeofence() {
        // Emitting true marks the user as premium; the last test shows that without this the click
        // leads to the premium screen instead.
        GlobalContext.get().koin.get<PremiumPurchaseManager>().premiumStatus.onNext(true)
        // With every location permission granted up front, the dialog's search box is expected to
        // be enabled.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        // Its latitude 48.2 and longitude 16.37 are the values the saved task must carry.
        val park = Address(Locale.US).apply { featureName = "City Park"; setAddressLine(0, "1 Park Road"); latitude = 48.2; longitude = 16.37 }
        val (_, detail) = openNewTask()
        detail.requireView().findViewById<EditText>(R.id.titleEdt)!!.setText("Buy bread")

        detail.requireView().findViewById<View>(R.id.locationReminderTiv)!!.performClick()
        waitFor { detail.childFragmentManager.fragments.any { it is LocationReminderDialog && it.view != null } }
        val dialog = detail.childFragmentManager.fragments.filterIsInstance<LocationReminderDialog>().single()
        val root = dialog.requireView()
        assertTrue(root.findViewById<EditText>(R.id.searchEdt)!!.isEnabled)
        // The shadow geocoder answers the search with this one address.
        shadowOf(dialog.geocoder).setFromLocation(listOf(park))
        // Robolectric gives views no real size here, so the fence view is measured and laid out by
        // hand before a place is picked.
        root.findViewById<View>(R.id.fenceView)!!.apply { measure(0, 0); layout(0, 0, 900, 600) }
        root.findViewById<EditText>(R.id.searchEdt)!!.setText("park")
        val places = root.findViewById<RecyclerView>(R.id.placeListRv)!!
        waitFor { places.adapter!!.itemCount == 1 }
        // The list is laid out as well, so that a view holder exists for position 0 and can be
        // clicked.
        places.measure(0, 0); places.layout(0, 0, 1000, 1000)
        places.findViewHolderForAdapterPosition(0)!!.itemView.performClick()

        // Opens the trigger bottom sheet as another child of the detail fragment.
        root.findViewById<View>(R.id.triggerLo)!!.performClick()
        waitFor { detail.childFragmentManager.fragments.any { it is LocationTriggerBottomSheet && it.view != null } }
        val sheet = detail.childFragmentManager.fragments.filterIsInstance<LocationTriggerBottomSheet>().single()
        // Picker value 0 is the choice that the assertions below expect to be stored as OnEnter.
        sheet.requireView().findViewById<NumberPickerView>(R.id.picker)!!.value = 0
        sheet.requireView().findViewById<View>(R.id.saveTxt)!!.performClick()
        root.findViewById<View>(R.id.saveBtn)!!.performClick()
        // Saving closes the dialog; the task itself is stored only by the detail screen's save.
        waitFor { detail.childFragmentManager.fragments.none { it is LocationReminderDialog } }

        detail.requireView().findViewById<View>(R.id.saveTxt)!!.performClick()
        waitFor { db.query("SELECT COUNT(*) FROM task", null).use { it.moveToFirst(); it.getInt(0) } > 0 }
        val task = db.taskDao().getActiveTasksWithTags().subscribeOn(Schedulers.io()).blockingGet().single().entity
        assertEquals(ITask.LocationTriggerState.OnEnter, task.locationTriggerState)
        assertEquals(48.2, task.locationTriggerLatitude!!, 1e-9)
        assertEquals(16.37, task.locationTriggerLongitude!!, 1e-9)
        // Only a positive radius is required, not a specific value.
        assertTrue(task.locationTriggerRadius!! > 0)
        // The geofence is registered under the task id as a string.
        waitFor { GeofencingClient.registered.containsKey(task.id.toString()) }
    }

    @Test
    fun deniedLocationPermissionShowsThePermissionDialog() {
        Fresco.initialize(app)
        GlobalContext.get().koin.get<PremiumPurchaseManager>().premiumStatus.onNext(true)
        val (activity, detail) = openNewTask()
        detail.requireView().findViewById<View>(R.id.locationReminderTiv)!!.performClick()
        waitFor { detail.childFragmentManager.fragments.any { it is LocationReminderDialog && it.view != null } }
        // The permission request starts DexterActivity, so the test builds that activity from the
        // next started intent and answers its last request.
        val dexter = Robolectric.buildActivity(DexterActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        val request = shadowOf(dexter).lastRequestedPermission
        // Every requested permission is answered as denied.
        dexter.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_DENIED })
        waitFor { detail.childFragmentManager.fragments.any { it is STInfoDialog } }
        // After the denial the search box stays disabled.
        assertFalse(detail.childFragmentManager.fragments.filterIsInstance<LocationReminderDialog>().single().requireView().findViewById<EditText>(R.id.searchEdt)!!.isEnabled)
    }

    @Test
    fun nonPremiumUserGetsThePremiumLockInstead() {
        val (activity, detail) = openNewTask()
        // Waits until the view model's connectivity value is false before clicking.
        waitFor { detail.viewModel.connectivityLive.value == false }
        detail.requireView().findViewById<View>(R.id.locationReminderTiv)!!.performClick()
        // Without premium the click navigates to the premium screen and opens no dialog.
        waitFor { activity.navController.currentDestination?.id == R.id.premiumFragment }
        assertTrue(detail.childFragmentManager.fragments.none { it is LocationReminderDialog })
    }
}
