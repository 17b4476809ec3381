/*
 * Clears one part of a task's date settings when a clear button is tapped, with kind choosing the
 * part: 0 resets all date values, 1 turns off all-day, 2 disables repeating. The holder must be a
 * ProgressColorObserver, whose fragment's view model supplies the task. Each branch builds a new
 * DateValues, writes it to the task and then passes the same value to dateValuesLiveData. Any kind
 * other than 0, 1 or 2 throws.
 */
package app.core

import android.view.View
import com.fensalix.waterapp.data.db.entity.ITask
import com.fensalix.waterapp.feature.task.TaskRepeatingPattern

class ActionClickListener(val kind: Int, val holder: Any) : View.OnClickListener {

    override fun onClick(v: View?) {

        when (kind) {
            // 日期的 x
            0 -> {
            (holder as ProgressColorObserver).fragment.viewModel.run {
                // Kind 0 builds the values from scratch instead of copying, so date, all-day,
                // repeat pattern and notification all reset together.
                val newDV = ITask.DateValues(
                    date = null,
                    allDay = false,
                    repeatingPattern = TaskRepeatingPattern.disabledPattern,
                    notification = false
                )
                task.updateDateValues(newDV)
                dateValuesLiveData.j(newDV)
            }
            }
            // allday 的 x
            1 -> {
            (holder as ProgressColorObserver).fragment.viewModel.run {
                // copy keeps the date, repeat pattern and notification as they are; only allDay
                // changes.
                val newDV = task.dateValues.copy(
                    allDay = false
                )
                task.updateDateValues(newDV)
                dateValuesLiveData.j(newDV)
            }
            }
            // repeat 的 x
            2 -> {
            (holder as ProgressColorObserver).fragment.viewModel.run {
                val newDV = task.dateValues.copy(
                    repeatingPattern = TaskRepeatingPattern.disabledPattern
                )
                task.updateDateValues(newDV)
                dateValuesLiveData.j(newDV)
            }
            }
            else -> throw NullPointerException()
        }
    }

}
