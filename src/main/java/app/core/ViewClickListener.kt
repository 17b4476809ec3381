package app.core

import android.view.View
import android.widget.EditText
import com.fensalix.waterapp.R
import com.fensalix.waterapp.feature.task.DoneTaskListFragment

/**
 * The done list's untracked buttons: kind 0 clears the search text, kind 1 closes the list.
 */
class ViewClickListener(private val kind: Int, private val fragment: DoneTaskListFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> fragment.requireView().requireViewById<EditText>(R.id.searchEdt).setText("")
            1 -> fragment.navController.popBackStack()
        }
    }
}
