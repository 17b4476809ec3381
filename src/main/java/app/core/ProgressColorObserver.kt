/*
 * Observes the quick-create screen's DateValues and updates three TextImageViews on each change.
 * The due date decides both the date text and its colour, while the reminder flag and the
 * repeating pattern's enabled flag colour the other two.
 */
package app.core

import androidx.lifecycle.Observer
import com.fensalix.waterapp.R
import com.fensalix.waterapp.data.db.entity.ITask
import com.fensalix.waterapp.feature.widget.QuickCreateTaskFragment
import com.fensalix.waterapp.ui.TextImageView
import org.joda.time.format.DateTimeFormat

/**
 * Shows the new task's due date, and colours the date, reminder and repeat buttons with yesColor
 * when each is set, dimColor when not.
 */
class ProgressColorObserver(
    private val fragment: QuickCreateTaskFragment,
    private val yesColor: Int,
    private val dimColor: Int
) : Observer<ITask.DateValues> {
    override fun onChanged(dateValues: ITask.DateValues) {
        // requireView and requireViewById throw rather than return null when the view is gone or
        // the id is missing.
        val dateTiv = fragment.requireView().requireViewById<TextImageView>(R.id.quick_create_tiv_date)
        val due = dateValues.dueDateTime
        // The pattern MMM dd gives a short month name and a two-digit day, so the fifth of March
        // prints as Mar 05 in an English locale.
        dateTiv.text = if (due != null) DateTimeFormat.forPattern("MMM dd").print(due) else fragment.getString(R.string.no_due_date)
        dateTiv.setTextColor(if (due != null) yesColor else dimColor)
        fragment.requireView().requireViewById<TextImageView>(R.id.quick_create_tiv_reminder)
            .setTextColor(if (dateValues.isRemindEnabled) yesColor else dimColor)
        fragment.requireView().requireViewById<TextImageView>(R.id.quick_create_tiv_repeating)
            .setTextColor(if (dateValues.repeatingPattern.isEnabled) yesColor else dimColor)
    }
}
