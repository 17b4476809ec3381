/*
 * Callback run with a task's date values that refreshes the date dialog. It sets the calendar
 * selection and date label, the reminder label with its icon and colour, the repeat pattern while
 * repeat editing is on, and the ignore-expired controls. The date and reminder parts both read the
 * same due date-time, and the reminder part is blanked when reminders are off. Views come from the
 * dialog's binding, except the repeat layout, which comes from the binding given at construction.
 */
package app.core;

import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.fensalix.waterapp.R;
import com.fensalix.waterapp.data.db.entity.ITask;
import com.fensalix.waterapp.feature.task.edit.TaskDateDialog;
import com.fensalix.waterapp.ui.TextImageView;

import java.util.Iterator;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;
import org.joda.time.DateTime;
import org.joda.time.LocalDate;
import org.joda.time.LocalTime;

public final class TaskDateUpdater extends Lambda<Unit> implements Function1<ITask.DateValues, Unit> {
  public final TaskDateDialogBinding binding;
  public final TaskDateDialog dialog;

  public TaskDateUpdater(TaskDateDialogBinding binding, TaskDateDialog dialog) {
    super(1);
    this.binding = binding;
    this.dialog = dialog;
  }

  @Override
  public Object invoke(Object arg) {
    ITask.DateValues values = (ITask.DateValues) arg;
    TaskDateDialog dateDialog = this.dialog;
    DateTime dueDateTime = values.getDueDateTime();
    LocalDate date;
    if (dueDateTime != null) {
      date = dueDateTime.Z();
    } else {
      date = null;
    }

    // Selected date and its label
    TaskDateDialogBinding dateBinding = dateDialog.getBinding();
    // A null date clears the calendar selection and hides the edit row; a date is selected and the
    // row is shown.
    if (date == null) {
      dateBinding.calendarView.setSelectedDate(null);
      dateDialog.updateDateViews();
      LinearLayout editLo = dateDialog.getBinding().editLo;
      editLo.setVisibility(View.GONE);
    } else {
      dateBinding.calendarView.setSelectedDate(date);
      // The label is formatted with the locale held in the dialog's settings.
      DateTimeFormatter formatter = DateTimeFormat.e().j(dateDialog.getSettings().localeOption.locale);
      dateBinding.dateTiv.setText(formatter.print(date));
      dateDialog.updateDateViews();
      LinearLayout editLo = dateDialog.getBinding().editLo;
      editLo.setVisibility(View.VISIBLE);
    }

    TaskDateDialog timeDialog = this.dialog;
    // Same source as the date above, so a due date-time with reminders off still shows the empty
    // reminder state.
    DateTime remindDateTime = values.getDueDateTime();
    LocalTime time;
    if (remindDateTime != null) {
      time = remindDateTime.a0();
    } else {
      time = null;
    }

    if (!values.isRemindEnabled()) {
      time = null;
    }

    // Reminder time label, icon and color
    TaskDateDialogBinding timeBinding = timeDialog.getBinding();
    if (time != null) {
      timeBinding.remindDeleteBtn.setVisibility(View.VISIBLE);
      String timeText;
      // A 24-hour setting gives a fixed pattern such as 14:05; otherwise a short style is used.
      if (timeDialog.getSettings().is24HourClock()) {
        timeText = DateTimeFormat.forPattern("HH:mm").print(time);
      } else {
        // short time style
        timeText = DateTimeFormat.b(4, 3).print(time);
      }
      timeBinding.remindTiv.setText(timeText);
      TextImageView remindTiv = timeBinding.remindTiv;
      Context context = timeDialog.requireContext();
      // The numeric drawable ids differ between the set and unset states, and the view is
      // refreshed after each change.
      remindTiv.setCompoundDrawables(context.getDrawable(2131230970), null, null, null);
      remindTiv.refreshDrawables();
      timeBinding.remindTiv.setTextColor(ContextCompat.getColor(timeDialog.requireContext(), R.color.button_text));
    } else {
      // Without a reminder the delete button hides, and the label falls back to a resource string
      // in the statistics label colour.
      timeBinding.remindDeleteBtn.setVisibility(View.GONE);
      TextImageView remindTiv = timeBinding.remindTiv;
      Context context = timeDialog.requireContext();
      remindTiv.setCompoundDrawables(context.getDrawable(2131230969), null, null, null);
      remindTiv.refreshDrawables();
      timeBinding.remindTiv.setText(2131886821);
      timeBinding.remindTiv.setTextColor(ContextCompat.getColor(timeDialog.requireContext(), R.color.statistics_label));
    }

    // areEqual tolerates a null value, so the pattern is pushed only when repeat editing is
    // exactly TRUE.
    if (Intrinsics.areEqual(this.dialog.getViewModel().repeatEditing.getValue(), Boolean.TRUE)) {
      TaskDateDialog.updateRepeatPattern(this.dialog, values.getRepeatingPattern());
    }

    TaskRepeatLayoutBinding repeatBinding = this.binding.repeatLayout;
    // Repeating tasks show the three ignore-expired views fully opaque, with the switch enabled
    // and mirroring getIgnoreExpired.
    if (values.getRepeatingPattern().isRepeating()) {
      View[] views = new View[]{repeatBinding.ignoreExpiredTxt, repeatBinding.ignoreExpiredIb, repeatBinding.ignoreExpiredSw};
      Iterator iterator = CollectionUtils.listOf(views).iterator();

      while (iterator.hasNext()) {
        ((View) iterator.next()).setAlpha(1.0F);
      }

      CompoundButton ignoreExpiredSw = repeatBinding.ignoreExpiredSw;
      Intrinsics.checkExpressionValueIsNotNull(ignoreExpiredSw, "ignoreExpiredSw");
      ignoreExpiredSw.setEnabled(true);
      repeatBinding.ignoreExpiredSw.setCheckedImmediatelyNoEvent(values.getIgnoreExpired());
    } else {
      // Otherwise the views dim to 0.3 alpha and the switch is disabled and forced off, so a
      // non-repeating task never shows it on.
      View[] views = new View[]{repeatBinding.ignoreExpiredTxt, repeatBinding.ignoreExpiredIb, repeatBinding.ignoreExpiredSw};
      Iterator iterator = CollectionUtils.listOf(views).iterator();

      while (iterator.hasNext()) {
        ((View) iterator.next()).setAlpha(0.3F);
      }

      CompoundButton ignoreExpiredSw = repeatBinding.ignoreExpiredSw;
      Intrinsics.checkExpressionValueIsNotNull(ignoreExpiredSw, "ignoreExpiredSw");
      ignoreExpiredSw.setEnabled(false);
      repeatBinding.ignoreExpiredSw.setCheckedImmediatelyNoEvent(false);
    }

    return Unit.INSTANCE;
  }
}
