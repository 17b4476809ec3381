package app.core;

import android.widget.CompoundButton;

import com.fensalix.waterapp.R;
import com.fensalix.waterapp.feature.task.TaskListFragment;
import com.fensalix.waterapp.feature.task.TaskListViewModel;
import com.fensalix.waterapp.ui.TextImageView;

/**
 * Applies the chosen grouping to the adapter and checks only the matching one of the three
 * buttons.
 */
public final class GroupBySelectionHandler extends LambdaBase implements UnaryFunction<TaskListViewModel.GroupBy, UnitValue> {
   public final TaskListFragment fragment;

   public Object invoke(Object value) {
      TaskListViewModel.GroupBy groupBy = (TaskListViewModel.GroupBy)value;
      // A null grouping is rejected before anything changes.
      if(groupBy == null) {
         NullChecks.throwParameterNull("it");
         throw null;
      }

      TaskListFragment.getAdapter(this.fragment).groupBy = groupBy;
      CompoundButton dateButton = (TextImageView)this.fragment.findCachedView(R.id.groupByDateTiv);
      NullChecks.checkExpressionNotNull(dateButton, "groupByDateTiv");
      // Each button is checked only when its mode matches, so exactly one of the three ends up
      // checked.
      dateButton.setChecked(groupBy == TaskListViewModel.GroupBy.DATE);
      CompoundButton tagButton = (TextImageView)this.fragment.findCachedView(R.id.groupByTagTiv);
      NullChecks.checkExpressionNotNull(tagButton, "groupByTagTiv");
      tagButton.setChecked(groupBy == TaskListViewModel.GroupBy.TAG);
      CompoundButton importanceButton = (TextImageView)this.fragment.findCachedView(R.id.groupByImportanceTiv);
      NullChecks.checkExpressionNotNull(importanceButton, "groupByImportanceTiv");
      importanceButton.setChecked(groupBy == TaskListViewModel.GroupBy.IMPORTANCE);
      return UnitValue.INSTANCE;
   }

   public GroupBySelectionHandler(TaskListFragment fragment) {
      super(1);
      this.fragment = fragment;
   }
}
