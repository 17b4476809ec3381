package app.core

import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import cn.carbswang.android.numberpickerview.library.NumberPickerView
import com.fensalix.waterapp.R
import com.fensalix.waterapp.feature.task.TaskRepeatingPattern
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * Picking "every 3 weeks" in the repeat pattern dialog hands that pattern to its callback.
 */
@RunWith(RobolectricTestRunner::class)
class RepeatPatternDialogTest {
    @Test
    fun saveHandsPickedPeriodAndTypeToCallback() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat)
        var picked: TaskRepeatingPattern? = null
        val dialog = RepeatPatternDialog(activity, TaskRepeatingPattern.disabledPattern) { picked = it }
        dialog.show()

        assertEquals(1, dialog.findViewById<NumberPickerView>(R.id.repeatAmountPicker)!!.value)
        dialog.findViewById<NumberPickerView>(R.id.repeatAmountPicker)!!.value = 3
        dialog.findViewById<NumberPickerView>(R.id.repeatUnitPicker)!!.value = 2
        dialog.findViewById<TextView>(R.id.saveTxt)!!.performClick()

        assertEquals(TaskRepeatingPattern(TaskRepeatingPattern.Type.Week, 3, null), picked)
        assertEquals(false, dialog.isShowing)
    }
}
