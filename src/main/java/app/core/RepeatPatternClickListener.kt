/*
 * Handles the save and cancel taps of RepeatPatternDialog: kind 0 builds a pattern from the
 * dialog's pickers and passes it to the dialog's callback, kind 1 only closes; both log an
 * analytics event.
 */
package app.core

import android.view.View
import cn.carbswang.android.numberpickerview.library.NumberPickerView
import com.fensalix.waterapp.R
import com.fensalix.waterapp.feature.task.TaskRepeatingPattern

class RepeatPatternClickListener(
  val kind: Int,
  val dialog: Any
) : View.OnClickListener {

  override fun onClick(view: View?) {
    when (kind) {
      0 -> {
        val repeatDialog = dialog as RepeatPatternDialog
        val callback = repeatDialog.callback
        val pattern = repeatDialog.repeatingPattern
        val typePicker = repeatDialog.findViewById<NumberPickerView>(R.id.repeatUnitPicker)!!
        // Picker values 1 to 3 match the positions set in RepeatPatternDialog.onCreate; any value
        // other than 2 or 3 gives Day.
        val type = when (typePicker.value) {
          2 -> TaskRepeatingPattern.Type.Week
          3 -> TaskRepeatingPattern.Type.Month
          else -> TaskRepeatingPattern.Type.Day
        }
        val periodPicker = repeatDialog.findViewById<NumberPickerView>(R.id.repeatAmountPicker)!!
        // Selected week days are carried over unchanged from the pattern the dialog was opened
        // with.
        callback(TaskRepeatingPattern(type, periodPicker.value, pattern.selectedWeekDays))
        repeatDialog.dismiss()
        Analytics.INSTANCE.track(Analytics.RepeatPatternSaved.INSTANCE)
      }
      1 -> {
        (dialog as RepeatPatternDialog).dismiss()
        Analytics.INSTANCE.track(Analytics.RepeatPatternCancelled.INSTANCE)
      }
      else -> throw NullPointerException()
    }
  }
}
