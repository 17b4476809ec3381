package app.core

import android.text.Editable
import android.text.TextWatcher
import com.fensalix.waterapp.feature.widget.QuickCreateTaskFragment

/**
 * Keeps the new task's title in step with the title field.
 */
class TitleTextWatcher(private val fragment: QuickCreateTaskFragment) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        fragment.viewModel.task.title = s?.toString() ?: ""
    }
}
