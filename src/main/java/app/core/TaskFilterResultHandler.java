/*
 * Runs after a task is saved from the task detail screen, using the owner's fragment to reach the
 * host and detail view models and the nav controller. It logs the task's importance only in
 * new-task mode, then runs the task through the host's current task filter if there is one. A
 * filter result with ordinal 1 posts the task paired with a "new" toast that names its due-date
 * section, and ordinal 2 posts a filter toast. It always ends by navigating up.
 */
package app.core;

import com.fensalix.waterapp.R;
import com.fensalix.waterapp.app.MainViewModel;
import com.fensalix.waterapp.data.db.entity.Task;
import com.fensalix.waterapp.feature.task.edit.TaskDetailFragment;
import com.fensalix.waterapp.feature.task.edit.TaskDetailViewModel;
import com.fensalix.waterapp.feature.task.filter.TaskFilter;

import java.util.Objects;

import kotlin.Pair;
import kotlin.Unit;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import org.joda.time.DateTime;
import org.joda.time.LocalDate;

public final class TaskFilterResultHandler extends Lambda<Unit> implements Function1<Task, Unit> {
   public final TaskSaveClickHandler owner;

   public TaskFilterResultHandler(TaskSaveClickHandler owner) {
      super(1);
      this.owner = owner;
   }

   @Override
   public Unit invoke(Task value) {
      Task task = (Task) value;
      if (task == null) {
         Intrinsics.throwParameterIsNullException("it");
         throw null;
      }
      MainViewModel mainViewModel = this.owner.fragment.getHostViewModel();
      boolean isNewTask = this.owner.fragment.getViewModel().getMode() instanceof TaskDetailViewModel.Mode.NewTask;
      // The host view model is checked for null here, before it is read or any analytics event is
      // logged.
      Objects.requireNonNull(mainViewModel);
      if (isNewTask) {
         Analytics.log(new Analytics.ImportanceEvent(task.getImportance()));
      }

      TaskFilter taskFilter = mainViewModel.taskFilter;
      TaskFilter.FilterResult result;
      // With no filter set, the result stays null, so no message is posted but navigation still
      // happens.
      if (taskFilter != null) {
         result = taskFilter.filter(task);
      } else {
         result = null;
      }

      if (result != null) {
         // Only ordinals 1 and 2 post a message; any other result goes straight to navigating up.
         int ordinal = result.ordinal();
         if (ordinal != 1) {
            if (ordinal == 2) {
               mainViewModel.taskMessages.postValue(new Pair<>(task, mainViewModel.arguments.getContext().getString(R.string.toast_waterball_filter)));
            }
         } else {
            // Today is the current local date, so a due time anywhere on today's date counts as
            // today.
            LocalDate today = new DateTime().withTimeAtStartOfDay().toLocalDate();
            String dueLabel;
            // The label follows the due date: none gives the unscheduled label, the same date as
            // today gives the today label, and a later date gives upcoming. An earlier date, for
            // example yesterday's, gives the all label; a due date two days ahead would give
            // upcoming.
            if (task.getDueAt() == null) {
               dueLabel = mainViewModel.arguments.getContext().getString(R.string.dialog_filter_unscheduled);
            } else {
               DateTime dueAt = task.getDueAt();
               if (dueAt == null) {
                  Intrinsics.throwNpe();
                  throw null;
               }

               if (Intrinsics.areEqual(dueAt.toLocalDate(), today)) {
                  dueLabel = mainViewModel.arguments.getContext().getString(R.string.dialog_filter_today);
               } else {
                  DateTime laterDueAt = task.getDueAt();
                  if (laterDueAt == null) {
                     Intrinsics.throwNpe();
                     throw null;
                  }

                  if (laterDueAt.toLocalDate().compareTo(today) > 0) {
                     dueLabel = mainViewModel.arguments.getContext().getString(R.string.dialog_filter_upcoming);
                  } else {
                     dueLabel = mainViewModel.arguments.getContext().getString(R.string.dialog_filter_all);
                  }
               }
            }

            Intrinsics.checkExpressionValueIsNotNull(dueLabel, "when {\n                 \u2026er_all)\n                }");
            // The chosen label is passed as the format argument of toast_waterball_new.
            mainViewModel.taskMessages.postValue(new Pair<>(task, mainViewModel.arguments.getContext().getString(R.string.toast_waterball_new, dueLabel)));
         }
      }

      // Navigating up comes after any message is posted, whatever the filter result was.
      this.owner.fragment.getNavController().navigateUp();
      return Unit.INSTANCE;
   }
}
