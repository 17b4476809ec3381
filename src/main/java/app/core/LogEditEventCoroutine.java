package app.core;

import android.os.Bundle;

import com.fensalix.waterapp.data.db.entity.ChecklistEntity;
import com.fensalix.waterapp.data.db.entity.Task;
import com.fensalix.waterapp.feature.task.edit.TaskDetailViewModel;

import java.util.Iterator;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;
import org.joda.time.LocalTime;

/**
 * The body has no suspension points, so each run completes inside a single invokeSuspend call.
 */
@DebugMetadata(c = "com.fensalix.waterapp.feature.task.edit.TaskDetailViewModel$logEditEvent$2", f = "TaskDetailViewModel.kt", l = {}, m = "invokeSuspend")
public final class LogEditEventCoroutine extends SuspendLambda implements Function2<CoroutineScope, Continuation2<? super Unit>, Object> {
  public CoroutineScope scope;
  public final /* synthetic */ TaskDetailViewModel viewModel;
  public final /* synthetic */ Task $oldTask;
  public final /* synthetic */ Task $newTask;

  @Override
  public final Continuation2<Unit> create(Object value, Continuation2<?> completion) {
    // Each launch gets a fresh copy that carries the captured view model and tasks, with the new
    // scope attached.
    LogEditEventCoroutine copy = new LogEditEventCoroutine(viewModel, $oldTask, $newTask, completion);
    copy.scope = (CoroutineScope) value;
    return (Continuation2<Unit>) (Continuation2) copy;
  }

  @Override
  public final Object invoke(Object scope, Object completion) {
    return ((LogEditEventCoroutine) (Object) create(scope, (Continuation2) completion)).invokeSuspend(Unit.INSTANCE);
  }

  @Override
  public final Object invokeSuspend(Object $result) {
    Unit unit = Unit.INSTANCE;
    LazyKt.Y2($result);
    // Nothing is logged until the view model is initialized.
    if (!viewModel.initialized) {
      return unit;
    }
    Lazy stateLazy = viewModel.defaultState;
    KProperty[] properties = TaskDetailViewModel.delegatedProperties;
    boolean unchanged = false;
    KProperty property = properties[0];
    // The same event params object is reused, and every flag below is overwritten on each run.
    EventParams.EditTask toLocalDate = (EventParams.EditTask) stateLazy.getValue();
    DateTime dueAt = $oldTask.getDueAt();
    LocalDate date = dueAt != null ? dueAt.toLocalDate() : null;
    DateTime newDueAt = $newTask.getDueAt();
    // Only the calendar date is compared, so a time-only change does not count; two null due dates
    // are equal.
    toLocalDate.dueDateUpdated = !Intrinsics.areEqual(date, newDueAt != null ? newDueAt.toLocalDate() : null);
    boolean reminderChanged;
    // A reminder counts as changed when it is toggled, or when it stays enabled and the due time
    // of day differs.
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
    toLocalDate.reminderUpdated = reminderChanged;
    toLocalDate.repeatUpdated = !Intrinsics.areEqual($oldTask.getRepeatingPattern(), $newTask.getRepeatingPattern());
    toLocalDate.importanceUpdated = $oldTask.getImportance() != $newTask.getImportance();
    toLocalDate.memoUpdated = !Intrinsics.areEqual($oldTask.getMemo(), $newTask.getMemo());
    boolean checklistChanged;
    // A size difference counts as changed. With equal sizes, the first old item is looked up by
    // title in the new list; no match, or a different checked, deleted or sort index value, counts
    // as changed. Two empty lists are unchanged.
    if ($oldTask.getChecklists().size() == $newTask.getChecklists().size()) {
      Iterator<ChecklistEntity> oldIterator = $oldTask.getChecklists().iterator();
      if (oldIterator.hasNext()) {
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
      } else {
        checklistChanged = false;
      }
    } else {
      checklistChanged = true;
    }
    toLocalDate.checkListUpdated = Boolean.valueOf(checklistChanged);
    // Location fields are compared against the view model's editing task, not against $oldTask.
    toLocalDate.locationUpdated = TaskDetailViewModel.getEditingTask(viewModel).getLocationTriggerState() != $newTask.getLocationTriggerState()
        || !Intrinsics.a(TaskDetailViewModel.getEditingTask(viewModel).getLocationTriggerLatitude(), $newTask.getLocationTriggerLatitude())
        || !Intrinsics.a(TaskDetailViewModel.getEditingTask(viewModel).getLocationTriggerLongitude(), $newTask.getLocationTriggerLongitude())
        || !Intrinsics.areEqual(TaskDetailViewModel.getEditingTask(viewModel).getLocationTriggerRadius(), $newTask.getLocationTriggerRadius()) ? true
        : unchanged;
    EventLogger logger = viewModel.tracker.logger;
    // Each changed field logs its own event under the same name, with the "field" entry telling
    // them apart. One edit can therefore log several events.
    if (toLocalDate.dueDateUpdated) {
      String eventName = toLocalDate.eventName;
      Bundle bundle = new Bundle();
      bundle.putString("field", "due_date");
      logger.logEvent(eventName, bundle);
    }
    if (toLocalDate.reminderUpdated) {
      String eventName = toLocalDate.eventName;
      Bundle bundle = new Bundle();
      bundle.putString("field", "reminder");
      logger.logEvent(eventName, bundle);
    }
    if (toLocalDate.repeatUpdated) {
      String eventName = toLocalDate.eventName;
      Bundle bundle = new Bundle();
      bundle.putString("field", "repeat");
      logger.logEvent(eventName, bundle);
    }
    if (toLocalDate.importanceUpdated) {
      String eventName = toLocalDate.eventName;
      Bundle bundle = new Bundle();
      bundle.putString("field", "importance");
      logger.logEvent(eventName, bundle);
    }
    if (toLocalDate.memoUpdated) {
      String eventName = toLocalDate.eventName;
      Bundle bundle = new Bundle();
      bundle.putString("field", "memo");
      logger.logEvent(eventName, bundle);
    }
    if (toLocalDate.checkListUpdated) {
      String eventName = toLocalDate.eventName;
      Bundle bundle = new Bundle();
      bundle.putString("field", "check_list");
      logger.logEvent(eventName, bundle);
    }
    if (toLocalDate.locationUpdated) {
      String eventName = toLocalDate.eventName;
      Bundle bundle = new Bundle();
      bundle.putString("field", "location");
      logger.logEvent(eventName, bundle);
    }
    return unit;
  }

  public LogEditEventCoroutine(TaskDetailViewModel viewModel, Task oldTask, Task newTask, Continuation2 completion) {
    super(2, completion);
    this.viewModel = viewModel;
    $oldTask = oldTask;
    $newTask = newTask;
  }
}
