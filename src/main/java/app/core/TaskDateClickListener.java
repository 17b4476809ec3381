/*
 * A click listener for the task date dialog that edits its view model's date values according to
 * index and then calls update on the view model. Index 0 clears the due date and turns the
 * reminder off. Index 1 only turns the reminder off. Index 2 sets the repeating pattern to NONE.
 * Any other index throws.
 */
package app.core;

import android.view.View;

import com.fensalix.waterapp.data.db.entity.ITask;
import com.fensalix.waterapp.feature.task.TaskRepeatingPattern;
import com.fensalix.waterapp.feature.task.edit.TaskDateDialog;

public final class TaskDateClickListener implements View.OnClickListener {
  /**
   * Fixed at construction; it selects the onClick branch, and only 0, 1 and 2 are handled.
   */
  public final int index;

  public final Object target;

  public TaskDateClickListener(int index, Object target) {
    this.index = index;
    this.target = target;
  }

  @Override
  public final void onClick(View p0) {
    switch (index) {
      case 0: {
      TaskDateViewModel viewModel = ((TaskDateDialog) target).getViewModel();
      viewModel.getDateValues().setDueDateTime(null);
      viewModel.getDateValues().setRemindEnabled(false);
      // Every branch calls update only after its date values are changed, so the view model works
      // from the edited state.
      viewModel.update();
      break;
      }
      case 1: {
      TaskDateViewModel viewModel = ((TaskDateDialog) target).getViewModel();
      viewModel.getDateValues().setRemindEnabled(false);
      viewModel.update();
      break;
      }
      case 2: {
      TaskDateViewModel viewModel = ((TaskDateDialog) target).getViewModel();
      ITask.DateValues values = viewModel.getDateValues();
      values.setRepeatingPattern(TaskRepeatingPattern.NONE);
      viewModel.update();
      break;
      }
      default:
      throw null;
    }
  }
}
