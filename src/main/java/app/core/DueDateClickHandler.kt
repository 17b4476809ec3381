package app.core

import android.view.View
import com.fensalix.waterapp.feature.task.edit.TaskDetailFragment
import org.joda.time.DateTime
import org.joda.time.LocalDate

internal class DueDateClickHandler(private val fragment: TaskDetailFragment) : (View) -> Unit {
  override fun invoke(v: View) {
    fragment.viewModel.run {
      // Does nothing until dateValuesLive holds a value. Without an existing due date,
      // DateTime().withTimeAtStartOfDay() is used instead.
      dateValuesLive.value?.let { dateValues ->
        // keep the time of day of an existing due date, moved to today
        updateDateValues(dateValues.copy(dueDateTime = dateValues.dueDateTime?.withDate(LocalDate()) ?: DateTime().withTimeAtStartOfDay()))
      }
    }
  }
}
