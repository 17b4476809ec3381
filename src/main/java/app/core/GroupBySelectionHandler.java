/*
 * Observer of the chosen task grouping. It stores the grouping on the fragment's list adapter and
 * then sets the date, tag and importance toggles so that only the one matching the grouping is
 * checked.
 */
package app.core;

import android.widget.CompoundButton;

import com.fensalix.waterapp.R;
import com.fensalix.waterapp.feature.task.TaskListFragment;
import com.fensalix.waterapp.feature.task.TaskListViewModel;
import com.fensalix.waterapp.ui.TextImageView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class GroupBySelectionHandler extends Lambda<Unit> implements Function1<TaskListViewModel.GroupBy, Unit> {
   public final TaskListFragment fragment;

   public Unit invoke(TaskListViewModel.GroupBy groupBy) {
      // Kotlin null check on the parameter; a null grouping throws before any view is touched.
      if(groupBy == null) {
         Intrinsics.throwParameterIsNullException("it");
         throw null;
      }

      // The adapter is updated before the toggles, so the list groups by the new value even if a
      // view lookup below fails.
      TaskListFragment.adapterOf(this.fragment).groupBy = groupBy;
      CompoundButton dateButton = (TextImageView)this.fragment.findCachedView(R.id.groupByDateTiv);
      Intrinsics.checkExpressionValueIsNotNull(dateButton, "groupByDateTiv");
      // Example: TAG leaves date unchecked, checks tag and leaves importance unchecked.
      dateButton.setChecked(groupBy == TaskListViewModel.GroupBy.DATE);
      CompoundButton tagButton = (TextImageView)this.fragment.findCachedView(R.id.groupByTagTiv);
      Intrinsics.checkExpressionValueIsNotNull(tagButton, "groupByTagTiv");
      tagButton.setChecked(groupBy == TaskListViewModel.GroupBy.TAG);
      CompoundButton importanceButton = (TextImageView)this.fragment.findCachedView(R.id.groupByImportanceTiv);
      Intrinsics.checkExpressionValueIsNotNull(importanceButton, "groupByImportanceTiv");
      importanceButton.setChecked(groupBy == TaskListViewModel.GroupBy.IMPORTANCE);
      return Unit.INSTANCE;
   }

   public GroupBySelectionHandler(TaskListFragment fragment) {
      // Tells the Kotlin lambda base class this function takes one argument.
      super(1);
      this.fragment = fragment;
   }
}
