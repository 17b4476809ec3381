/*
 * Handles the quick-create save button. It checks the view model's prepared task, stores its tag
 * as a preference, inserts the task on the io scheduler, and closes the activity on success.
 */
package app.core

import android.view.View
import android.widget.Toast
import com.fensalix.waterapp.R
import com.fensalix.waterapp.feature.widget.QuickCreateTaskFragment
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

/**
 * Saves the new task, keeps its tag as the one to start with next time and closes quick create. A
 * blank title saves nothing.
 */
class SaveClickListener(private val fragment: QuickCreateTaskFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        val viewModel = fragment.viewModel
        val task = viewModel.task.preProcessValues()
        if (task.title.isBlank()) return
        // Disabling the button blocks repeat taps while the insert runs; the error branch turns it
        // back on.
        view.isEnabled = false
        // A tag without an id is stored as 0.
        viewModel.arguments.preferenceManager.putLong("last_tag_id_selected", task.tag.id ?: 0L)
        viewModel.compositeDisposable.add(
            viewModel.arguments.taskOperator.insertTask(task)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ fragment.activity?.finish() }, {
                    Timber.d(it, "Failed to save the new task.")
                    view.isEnabled = true
                    // On failure the button is usable again and the toast asks the user to retry.
                    Toast.makeText(view.context, R.string.common_error_please_retry, Toast.LENGTH_SHORT).show()
                })
        )
    }
}
