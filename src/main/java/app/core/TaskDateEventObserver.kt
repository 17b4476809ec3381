package app.core

import com.fensalix.waterapp.data.db.entity.ITask
import com.fensalix.waterapp.feature.widget.QuickCreateTaskFragment

/**
 * Gives the new task the date, reminder and repeat values chosen in the date dialog.
 */
class TaskDateEventObserver(private val fragment: QuickCreateTaskFragment) : (ITask.DateValues) -> Unit {
    override fun invoke(dateValues: ITask.DateValues) {
        val viewModel = fragment.viewModel
        viewModel.task.updateDateValues(dateValues)
        viewModel.dateValuesLiveData.value = viewModel.task.dateValues
    }
}
