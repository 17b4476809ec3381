/*
 * Kotlin one-argument function used as a click action on a TaskDateDialog. It reads the current
 * date values from the dialog's view model and opens a RepeatPatternDialog on that repeating
 * pattern. When there are no values or no pattern, it uses a default Day pattern built with the
 * arguments 1, null and 4. The RepeatingPatternListener it passes holds this handler.
 */
package app.core;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.fensalix.waterapp.data.db.entity.ITask;
import com.fensalix.waterapp.feature.task.TaskRepeatingPattern;
import com.fensalix.waterapp.feature.task.edit.TaskDateDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class RepeatingPatternClickHandler extends Lambda<Unit> implements Function1<View, Unit> {
    public final TaskDateDialog dialog;

    @Override
    public Unit invoke(View view) {
        // A null view throws through Intrinsics before the dialog is touched.
        if (view == null) {
            Intrinsics.throwParameterIsNullException("it");
            throw null;
        }
        final TaskDateDialog this_$iv = dialog;
        // Reads the LiveData's current value only; it does not subscribe, so later changes do not
        // reach this click.
        ITask.DateValues dateValues = (ITask.DateValues)this_$iv.getViewModel().getDateValuesLiveData().getValue();
        TaskRepeatingPattern repeatingPattern = (dateValues != null) ? dateValues.getRepeatingPattern() : null;
        if (repeatingPattern == null)
            repeatingPattern = new TaskRepeatingPattern(TaskRepeatingPattern.Type.Day, 1, null, 4); 
        final Fragment this_$iv$iv = dialog;
        RepeatingPatternListener listener = new RepeatingPatternListener(this);
        // requireContext throws if the dialog is not attached; the not-null check only adds the
        // label.
        Context context = this_$iv$iv.requireContext();
        Intrinsics.checkExpressionValueIsNotNull(context, "requireContext()");
        new RepeatPatternDialog(context, repeatingPattern, listener).show();
        return Unit.INSTANCE;
    }

    public RepeatingPatternClickHandler(TaskDateDialog dialog) {
        super(1);
        this.dialog = dialog;
    }
}
