/*
 * Compares a task before and after an edit, and logs one analytics event for each changed field.
 * Each run first checks that the view model has loaded its task. It then writes seven change flags
 * onto the view model's lazily held EditTask params. For each flag that is set, it logs the
 * params' name with a Bundle whose "field" entry names the field. Location is compared against the
 * view model's editingTask rather than oldTask.
 */
package app.core;

import android.os.Bundle;

import com.fensalix.waterapp.data.db.entity.ChecklistEntity;
import com.fensalix.waterapp.data.db.entity.Task;
import com.fensalix.waterapp.feature.task.edit.TaskDetailViewModel;

import java.util.Iterator;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;
import org.joda.time.LocalTime;

public final class LogEditEventCoroutine extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
  public CoroutineScope scope;
  public final /* synthetic */ TaskDetailViewModel viewModel;
  public final /* synthetic */ Task $oldTask;
  public final /* synthetic */ Task $newTask;

  @Override
  public final Continuation<Unit> create(Object value, Continuation<?> completion) {
    LogEditEventCoroutine copy = new LogEditEventCoroutine(viewModel, $oldTask, $newTask, completion);
    copy.scope = (CoroutineScope) value;
    return (Continuation<Unit>) (Continuation) copy;
  }

  @Override
  public final Object invoke(CoroutineScope scope, Continuation<? super Unit> completion) {
    return ((LogEditEventCoroutine) (Object) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
  }

  @Override
  public final Object invokeSuspend(Object $result) {
    Unit unit = Unit.INSTANCE;
    ResultKt.throwOnFailure($result);
    // Returns without logging anything when the view model has no loaded task.
    if (!viewModel.isTaskLoaded) {
      return unit;
    }
    kotlin.Lazy stateLazy = viewModel.getDefaultState();
    boolean unchanged = false;
    // The same params object comes back from the lazy on every run, and all seven flags are
    // reassigned here, so no flag from an earlier run is left behind.
    EventParams.EditTask toLocalDate = (EventParams.EditTask) stateLazy.getValue();
    DateTime dueAt = $oldTask.getDueAt();
    LocalDate date = dueAt != null ? dueAt.toLocalDate() : null;
    DateTime newDueAt = $newTask.getDueAt();
    // Only calendar days are compared, so moving a due time within the same day does not count.
    // Example: 09:00 to 18:00 on the same date leaves the flag false.
    toLocalDate.isDueDateUpdated = !Intrinsics.areEqual(date, newDueAt != null ? newDueAt.toLocalDate() : null);
    boolean reminderChanged;
    // A reminder counts as changed when its enabled state toggles, or when both tasks have it
    // enabled and the local times of their due dates differ. When both have it disabled, the time
    // is ignored.
    if ($oldTask.isRemindEnabled() == $newTask.isRemindEnabled()) {
      if ($oldTask.isRemindEnabled()) {
        DateTime oldDueAt = $oldTask.getDueAt();
        LocalTime time = oldDueAt != null ? oldDueAt.toLocalTime() : null;
        DateTime newDueAt2 = $newTask.getDueAt();
        if (!Intrinsics.areEqual(time, newDueAt2 != null ? newDueAt2.toLocalTime() : null)) {
          reminderChanged = true;
        } else {
          reminderChanged = false;
        }
      } else {
        reminderChanged = false;
      }
    } else {
      reminderChanged = true;
    }
    toLocalDate.isReminderUpdated = reminderChanged;
    toLocalDate.isRepeatUpdated = !Intrinsics.areEqual($oldTask.getRepeatingPattern(), $newTask.getRepeatingPattern());
    toLocalDate.isImportanceUpdated = $oldTask.getImportance() != $newTask.getImportance();
    toLocalDate.isMemoUpdated = !Intrinsics.areEqual($oldTask.getMemo(), $newTask.getMemo());
    boolean checklistChanged;
    // A size difference counts as changed. With equal sizes, each old item is looked up by
    // title in the new list; no match, or a different checked, deleted or sort index value, counts
    // as changed. Two empty lists are unchanged.
    if ($oldTask.getChecklists().size() == $newTask.getChecklists().size()) {
      Iterator<ChecklistEntity> oldIterator = $oldTask.getChecklists().iterator();
      checklistChanged = false;
      // Stops at the first difference. For each old item, the first new item with a matching title
      // is taken, so with duplicate titles every old item is compared against that same first
      // match.
      while (!checklistChanged && oldIterator.hasNext()) {
        ChecklistEntity oldItem = oldIterator.next();
        Iterator<ChecklistEntity> newIterator = $newTask.getChecklists().iterator();
        Object match;
        ChecklistEntity candidate;
        do {
          if (!newIterator.hasNext()) {
            match = null;
            break;
          }
          match = newIterator.next();
          candidate = (ChecklistEntity) match;
        } while (!Boolean.valueOf(Intrinsics.areEqual(oldItem.getTitle(), candidate.getTitle())));
        ChecklistEntity newItem = (ChecklistEntity) match;
        if (newItem == null || newItem.isChecked() != oldItem.isChecked()
            || newItem.isDeleted() != oldItem.isDeleted() || newItem.getSortIndex() != oldItem.getSortIndex()) {
          checklistChanged = true;
        } else {
          checklistChanged = false;
        }
      }
    } else {
      checklistChanged = true;
    }
    toLocalDate.isCheckListUpdated = Boolean.valueOf(checklistChanged);
    // Set when the trigger state, latitude, longitude or radius differs from the view model's
    // editingTask.
    toLocalDate.isLocationUpdated = viewModel.editingTask.getLocationTriggerState() != $newTask.getLocationTriggerState()
        || !Intrinsics.areEqual(viewModel.editingTask.getLocationTriggerLatitude(), $newTask.getLocationTriggerLatitude())
        || !Intrinsics.areEqual(viewModel.editingTask.getLocationTriggerLongitude(), $newTask.getLocationTriggerLongitude())
        || !Intrinsics.areEqual(viewModel.editingTask.getLocationTriggerRadius(), $newTask.getLocationTriggerRadius()) ? true
        : unchanged;
    CompositeAnalyticsTool logger = viewModel.arguments.getAnalyticsTools();
    // Each set flag produces its own event. Example: changing both the due date and the memo logs
    // two events with the same name, with "field" set to "due_date" and then "memo".
    if (toLocalDate.isDueDateUpdated) {
      String eventName = toLocalDate.name;
      Bundle bundle = new Bundle();
      bundle.putString("field", "due_date");
      logger.logEvent(eventName, bundle);
    }
    if (toLocalDate.isReminderUpdated) {
      String eventName = toLocalDate.name;
      Bundle bundle = new Bundle();
      bundle.putString("field", "reminder");
      logger.logEvent(eventName, bundle);
    }
    if (toLocalDate.isRepeatUpdated) {
      String eventName = toLocalDate.name;
      Bundle bundle = new Bundle();
      bundle.putString("field", "repeat");
      logger.logEvent(eventName, bundle);
    }
    if (toLocalDate.isImportanceUpdated) {
      String eventName = toLocalDate.name;
      Bundle bundle = new Bundle();
      bundle.putString("field", "importance");
      logger.logEvent(eventName, bundle);
    }
    if (toLocalDate.isMemoUpdated) {
      String eventName = toLocalDate.name;
      Bundle bundle = new Bundle();
      bundle.putString("field", "memo");
      logger.logEvent(eventName, bundle);
    }
    if (toLocalDate.isCheckListUpdated) {
      String eventName = toLocalDate.name;
      Bundle bundle = new Bundle();
      bundle.putString("field", "check_list");
      logger.logEvent(eventName, bundle);
    }
    if (toLocalDate.isLocationUpdated) {
      String eventName = toLocalDate.name;
      Bundle bundle = new Bundle();
      bundle.putString("field", "location");
      logger.logEvent(eventName, bundle);
    }
    return unit;
  }

  /**
   * Arity 2 matches the two Function2 parameters, the scope and the continuation.
   */
  public LogEditEventCoroutine(TaskDetailViewModel viewModel, Task oldTask, Task newTask, Continuation completion) {
    super(2, completion);
    this.viewModel = viewModel;
    $oldTask = oldTask;
    $newTask = newTask;
  }
}
