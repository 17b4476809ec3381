/*
 * Dialog for choosing a repeat interval: an amount from 1 to 30 and a unit of day, week or month.
 * onCreate builds both pickers and preloads them from the given pattern. onAttachedToWindow sizes
 * the window. The save and cancel texts hand off to RepeatPatternClickListener, which reads the
 * pickers back and passes the result to callback.
 */
package app.core

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.WindowManager
import android.widget.TextView
import cn.carbswang.android.numberpickerview.library.NumberPickerView
import com.fensalix.waterapp.R
import com.fensalix.waterapp.feature.task.TaskRepeatingPattern

class RepeatPatternDialog(
  context: Context,
  val repeatingPattern: TaskRepeatingPattern,
  val callback: (TaskRepeatingPattern) -> Unit
) : Dialog(context, 0) {

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()

    // Makes the window full width and content height, and clears FLAG_DIM_BEHIND so the screen
    // behind is not dimmed; the attributes are assigned back so the change takes effect.
    val layoutParams = this.window!!.attributes
    layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
    layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
    layoutParams.flags =
      layoutParams.flags and WindowManager.LayoutParams.FLAG_DIM_BEHIND.inv()
    this.window!!.attributes = layoutParams

    Analytics.INSTANCE.track(Analytics.RepeatPatternDialogShown.INSTANCE)
  }

  override fun onCreate(bundle: Bundle?) {
    super.onCreate(bundle)
    setContentView(R.layout.dialog_task_repeating_pattern)

    val saveTextView = findViewById<TextView>(R.id.saveTxt)!!
    saveTextView.setOnClickListener(RepeatPatternClickListener(0, this))

    val cancelTextView = findViewById<TextView>(R.id.cancelTxt)!!
    cancelTextView.setOnClickListener(RepeatPatternClickListener(1, this))

    val periodPicker = findViewById<NumberPickerView>(R.id.repeatAmountPicker)!!
    periodPicker.displayedValues = (1..30).map { it.toString() }.toTypedArray()
    periodPicker.minValue = 1
    periodPicker.maxValue = 30

    val typePicker = findViewById<NumberPickerView>(R.id.repeatUnitPicker)!!
    typePicker.displayedValues = arrayOf(
      context.getString(R.string.repeat_type_day),
      context.getString(R.string.repeat_type_week),
      context.getString(R.string.repeat_type_month)
    )
    typePicker.minValue = 1
    typePicker.maxValue = 3

    // A non-positive period or a Disabled type has no picker entry, so they fall back to 1 and
    // Day; for example, period 0 with Disabled opens at 1 day.
    val period = repeatingPattern.period.takeIf { it > 0 } ?: 1
    val type = repeatingPattern.type.takeIf { it != TaskRepeatingPattern.Type.Disabled } ?: TaskRepeatingPattern.Type.Day
    periodPicker.value = period
    typePicker.value = when (type) {
      TaskRepeatingPattern.Type.Week -> 2
      TaskRepeatingPattern.Type.Month -> 3
      else -> 1
    }
  }
}
