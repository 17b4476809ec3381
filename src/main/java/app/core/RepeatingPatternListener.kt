package app.core

import com.fensalix.waterapp.feature.task.TaskRepeatingPattern

/** Hands the pattern picked in the repeat pattern dialog to the date dialog; a weekly one repeats on the days the dialog shows. */
class RepeatingPatternListener(private val handler: RepeatingPatternClickHandler) : (TaskRepeatingPattern) -> Unit {
    override fun invoke(pattern: TaskRepeatingPattern) {
        val dialog = handler.dialog
        dialog.viewModel.setRepeatingPattern(
            if (pattern.type == TaskRepeatingPattern.Type.Week) TaskRepeatingPattern(pattern.type, pattern.period, HashSet(dialog.weekDayAdapter.selectedDays)) else pattern
        )
    }
}
