package app.core;

import com.fensalix.waterapp.app.MainViewModel;
import com.fensalix.waterapp.data.db.entity.Task;
import com.fensalix.waterapp.feature.task.edit.TaskDetailFragment;
import com.fensalix.waterapp.feature.task.edit.TaskDetailViewModel;
import com.fensalix.waterapp.feature.task.filter.TaskFilter;

import java.util.Objects;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

public final class TaskFilterResultHandler extends LambdaBase implements Function1<Task, Unit> {
   public final TaskSaveClickHandler owner;

   public TaskFilterResultHandler(TaskSaveClickHandler owner) {
      super(1);
      this.owner = owner;
   }

   /**
    * Runs with the saved task. It logs importance for new tasks, posts a message about how the
    * task fares under the current filter, then navigates back.
    */
   @Override
   public Object invoke(Object value) {
      Task task = (Task) value;
      if (task == null) {
         Intrinsics.throwParameterIsNullException("it");
         throw null;
      }
      Lazy hostViewModel = this.owner.fragment.hostViewModel;
      KProperty property = TaskDetailFragment.properties[1];
      MainViewModel mainViewModel = (MainViewModel) hostViewModel.getValue();
      boolean isNewTask = this.owner.fragment.getViewModel().mode instanceof TaskDetailViewModel.Mode.NewTask;
      Objects.requireNonNull(mainViewModel);
      // Importance is logged only when a task is created, not when one is edited.
      if (isNewTask) {
         InstanceHolder<Analytics> analytics = Analytics.instance;
         Analytics.log(new Analytics.ImportanceEvent(task.getImportance()));
      }

      TaskFilter taskFilter = mainViewModel.taskFilter;
      TaskFilter.FilterResult result;
      // With no active filter, no message is posted.
      if (taskFilter != null) {
         result = taskFilter.filter(task);
      } else {
         result = null;
      }

      if (result != null) {
         // Ordinal 1 posts a message with a due label, ordinal 2 posts a fixed message, and any
         // other result posts nothing.
         int ordinal = result.ordinal();
         if (ordinal != 1) {
            if (ordinal == 2) {
               mainViewModel.taskMessages.j(new Pair2<>(task, mainViewModel.resourceProvider.context.getString(2131886871)));
            }
         } else {
            // Today's local date, compared by day against the due date.
            LocalDate today = new DateTime().g0().Z();
            String dueLabel;
            if (task.getDueAt() == null) {
               dueLabel = mainViewModel.resourceProvider.context.getString(2131886323);
            } else {
               DateTime dueAt = task.getDueAt();
               if (dueAt == null) {
                  Intrinsics.throwNpe();
                  throw null;
               }

               // Four labels, chosen by comparing the due day with today: no due date, same day,
               // later, or earlier.
               if (Intrinsics.areEqual(dueAt.Z(), today)) {
                  dueLabel = mainViewModel.resourceProvider.context.getString(2131886322);
               } else {
                  DateTime laterDueAt = task.getDueAt();
                  if (laterDueAt == null) {
                     Intrinsics.throwNpe();
                     throw null;
                  }

                  if (laterDueAt.Z().compareTo(today) > 0) {
                     dueLabel = mainViewModel.resourceProvider.context.getString(2131886324);
                  } else {
                     dueLabel = mainViewModel.resourceProvider.context.getString(2131886318);
                  }
               }
            }

            Intrinsics.checkExpressionValueIsNotNull(dueLabel, "when {\n                 \u2026er_all)\n                }");
            mainViewModel.taskMessages.j(new Pair2<>(task, mainViewModel.resourceProvider.context.getString(2131886872, dueLabel)));
         }
      }

      // Navigation happens on every path, whether or not a message was posted.
      this.owner.fragment.getNavController().h();
      return Unit.INSTANCE;
   }
}
