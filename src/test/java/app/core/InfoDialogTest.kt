/*
 * Shows an STInfoDialog through the showInfoDialog extension on a bare FragmentActivity, reads its
 * title, content and buttons from the fragment's view, then clicks a button and checks which
 * callback ran and that the dialog closed.
 */
package app.core

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.facebook.drawee.backends.pipeline.Fresco
import com.fensalix.waterapp.R
import fensalix.utils.stuikit.dialog.STInfoDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class InfoDialogTest {

    @Test
    fun confirmDialogShowsItsTextsAndTheConfirmButtonRunsItsActionAndCloses() {
        Fresco.initialize(RuntimeEnvironment.getApplication())
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        var confirmed: STInfoDialog? = null
        var cancelled = false
        // "Delete" is wired to onSecondaryClick and the primary callback only sets cancelled, so
        // the asserts below check that clicking Delete reaches the secondary callback with the
        // dialog itself.
        activity.showInfoDialog(
            activity.supportFragmentManager, "Delete task?", "It cannot be undone.", null, "Delete",
            neutralButtonText = "Cancel",
            onPrimaryClick = { cancelled = true },
            onSecondaryClick = { confirmed = it }
        )
        // Idling the main looper runs the pending fragment transaction, so the dialog is added and
        // has a view before it is looked up.
        shadowOf(Looper.getMainLooper()).idle()

        // single() fails if the manager holds no fragment or more than one.
        val dialog = activity.supportFragmentManager.fragments.single() as STInfoDialog
        val view = dialog.requireView()
        assertEquals("Delete task?", view.findViewById<android.widget.TextView>(R.id.title)!!.text.toString())
        assertEquals("It cannot be undone.", view.findViewById<android.widget.TextView>(R.id.content)!!.text.toString())
        assertEquals("Cancel", dialog.buttonList[0].buttonText)
        assertEquals("Delete", dialog.buttonList[1].buttonText)

        dialog.buttonList[1].performClick()
        // Real time passes before the looper is idled again, so delayed work the click posts can
        // run before isAdded is checked.
        Thread.sleep(700)
        shadowOf(Looper.getMainLooper()).idle()

        assertSame(dialog, confirmed)
        assertFalse(cancelled)
        assertFalse(dialog.isAdded)
    }
}
