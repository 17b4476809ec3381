/*
 * Sends the text to a search action after each edit. The constructor picks the action: the task
 * list stores the query and reloads, and the done-task list puts the text into its source
 * LiveData.
 */
package app.core

import android.text.Editable
import android.text.TextWatcher
import com.fensalix.waterapp.feature.task.DoneTaskListFragment
import com.fensalix.waterapp.feature.task.TaskListFragment

/**
 * Searches the list for the typed text on each change.
 */
class SearchTextWatcher private constructor(private val onSearch: (CharSequence) -> Unit) : TextWatcher {

    constructor(fragment: TaskListFragment) : this({ query ->
        val viewModel = TaskListFragment.viewModelOf(fragment)
        // The query is stored before the reload so that loadTasks reads the new text.
        viewModel.searchQuery = query
        viewModel.loadTasks()
    })

    constructor(fragment: DoneTaskListFragment) : this({ query ->
        fragment.viewModel.sourceLiveData.value = query.toString()
    })

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        // A null Editable is searched as the empty string.
        onSearch(s?.toString() ?: "")
    }
}
