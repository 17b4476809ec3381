package app.core

import android.text.Editable
import android.text.TextWatcher
import com.fensalix.waterapp.databinding.FragmentTaskBinding
import com.fensalix.waterapp.feature.task.edit.TaskDetailFragment
import com.fensalix.waterapp.feature.widget.QuickCreateTaskFragment

/**
 * Keeps a task's title in step with the title field: the quick-create screen's new task, or the
 * detail screen's task, where save is enabled only for a title that is not blank.
 */
class TitleTextWatcher private constructor(
    private val quickCreate: QuickCreateTaskFragment?,
    private val binding: FragmentTaskBinding?,
    private val detail: TaskDetailFragment?
) : TextWatcher {
    constructor(fragment: QuickCreateTaskFragment) : this(fragment, null, null)

    constructor(binding: FragmentTaskBinding, fragment: TaskDetailFragment) : this(null, binding, fragment)

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        quickCreate?.let { it.viewModel.task.title = s?.toString() ?: "" }
        if (detail != null && binding != null && detail.viewModel.isTaskLoaded) {
            detail.viewModel.updateTitle(s.toString())
            binding.saveTxt.isEnabled = !s.isNullOrBlank()
        }
    }
}
