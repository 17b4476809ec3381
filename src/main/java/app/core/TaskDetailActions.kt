package app.core

import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Toast
import androidx.lifecycle.LifecycleObserver
import com.fensalix.waterapp.R
import com.fensalix.waterapp.data.db.entity.ITask
import com.fensalix.waterapp.data.db.entity.Tag
import com.fensalix.waterapp.databinding.FragmentTaskBinding
import com.fensalix.waterapp.feature.task.edit.TaskDetailFragment
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.joda.time.DateTime
import org.joda.time.LocalDate
import org.joda.time.format.DateTimeFormat

/** The analytics kind of a click on the task detail. */
enum class ClickMode { Default, Save }

/** Where the premium call-to-action was opened from. */
object CtaLog {
    var fromView: String? = null
}

/** Leaves the detail, asking first when there are unsaved changes. */
class DismissClickAction(private val fragment: TaskDetailFragment) : (View) -> Unit {
    override fun invoke(view: View) = fragment.confirmDiscardChanges { fragment.navController.navigateUp() }
}

/** Marks the task done (done) or not done (undo). */
class DoneClickAction(private val fragment: TaskDetailFragment) : (View) -> Unit {
    override fun invoke(view: View) = fragment.viewModel.setDone(true)
}

class UndoClickAction(private val fragment: TaskDetailFragment) : (View) -> Unit {
    override fun invoke(view: View) = fragment.viewModel.setDone(false)
}

/** Asks, then deletes the task and leaves the detail. */
class DeleteClickAction(private val fragment: TaskDetailFragment) : (View) -> Unit {
    override fun invoke(view: View) {
        fragment.showConfirmDialog(
            title = fragment.getString(R.string.alert_delete_task_confirm_title),
            content = "",
            posBtnTxt = fragment.getString(R.string.common_btn_delete),
            neutralButtonText = fragment.getString(R.string.common_btn_cancel),
            onSecondaryClick = {
                fragment.viewModel.deleteTask {
                    fragment.navController.navigateUp()
                }
            },
        )
    }
}

/** Moves the due date to today, keeping its time of day. */
class SetToTodayClickAction(private val fragment: TaskDetailFragment) : (View) -> Unit {
    override fun invoke(view: View) = DueDateClickHandler(fragment).invoke(view)
}

/** Copies the typed memo into the task. */
class DescriptionTextWatcher(private val binding: FragmentTaskBinding, private val fragment: TaskDetailFragment) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    override fun afterTextChanged(s: Editable?) {
        if (fragment.viewModel.isTaskLoaded) fragment.viewModel.updateDescription(s.toString())
    }
}

/**
 * Kind 0 takes the date values the date dialog returns into the task; kind 1 shows the task's date
 * values and opens the date dialog's state with them.
 */
class DateChangeHandler(private val kind: Int, private val fragment: TaskDetailFragment) : (ITask.DateValues) -> Unit {
    override fun invoke(dateValues: ITask.DateValues) {
        if (kind == 0) {
            fragment.viewModel.updateDateValues(dateValues)
            return
        }
        val dueAt = dateValues.dueDateTime
        fragment.viewBinding.dueDateTxt.text = when {
            dueAt == null -> fragment.getString(R.string.taskedit_btn_date)
            dateValues.isRemindEnabled -> DateTimeFormat.mediumDateTime().print(dueAt)
            else -> DateTimeFormat.mediumDate().print(dueAt)
        }
        fragment.viewBinding.setToTodayTiv.visibility = if (dueAt?.toLocalDate() == LocalDate()) View.GONE else View.VISIBLE
    }
}

/** Opens the tag picker with the task's tag selected. */
class TagClickHandler(private val fragment: TaskDetailFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        val tagId = fragment.viewModel.tag.value?.id ?: -1L
        fragment.navController.navigate(R.id.tagPickerDialog, Bundle().apply { putLong("selected_tag_id", tagId) })
    }
}

/** Sets the task's importance from the importance view. */
class ImportanceChangeListener(private val fragment: TaskDetailFragment) : (Int) -> Unit {
    override fun invoke(level: Int) = fragment.viewModel.updateImportance(level)
}

/** Shows the place of a location reminder on its row. */
class LocationReminderBinder(private val binding: FragmentTaskBinding) : (String) -> Unit {
    override fun invoke(place: String) {
        binding.locationReminderTiv.text = place
    }
}

/** Shows a message of the view model as a toast. */
class ToastEventObserver(private val fragment: TaskDetailFragment) : (String) -> Unit {
    override fun invoke(message: String) {
        Toast.makeText(fragment.requireContext(), message, Toast.LENGTH_SHORT).show()
        // A task that could not be loaded has nothing to edit, so the screen is left.
        if (!fragment.viewModel.isTaskLoaded) fragment.navController.navigateUp()
    }
}

/** A task opened from its reminder takes the reminder's notification away. */
class ReminderEventObserver(private val fragment: TaskDetailFragment) : (Long) -> Unit {
    override fun invoke(taskId: Long) {
        val manager = fragment.requireContext().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        manager.cancel(taskId.toInt())
    }
}

/** Closes the importance coach mark once its popup is dismissed and remembers that it was shown. */
class TaskDetailTutorialListener(private val fragment: TaskDetailFragment) : () -> Unit {
    override fun invoke() {
        fragment.lifecycleSubscriptions?.dismiss()
        fragment.preferenceManager.putBoolean("is_coach_mark_edit_task_shown", true)
    }
}

/** Follows the detail screen's lifecycle. */
class FragmentPlugin : LifecycleObserver

/** The coach mark's highlight, taken down when the screen stops. */
typealias SubscriptionGroup = ShowcaseController

/** The coach mark's popup, taken down when the screen stops. */
typealias TimerCoordinator = CharacterSkinPopup
