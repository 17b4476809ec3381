/*
 * Click handler that empties the search field of a TaskListFragment by setting its text to the
 * empty string; the clicked view is ignored.
 */
package app.core;

import android.view.View;
import android.widget.EditText;

import com.fensalix.waterapp.R;
import com.fensalix.waterapp.feature.task.TaskListFragment;

public final class ClearSearchClickListener implements View.OnClickListener {
    public final TaskListFragment fragment;

    public ClearSearchClickListener(TaskListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        ((EditText) fragment.findCachedView(R.id.searchEdt)).setText("");
    }
}
