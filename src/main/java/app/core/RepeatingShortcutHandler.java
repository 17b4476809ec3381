/*
 * Binds TaskDateDialog's onRepeatingShortcutClick as a one-argument function. invoke maps the
 * chosen Shortcut by ordinal to a TaskRepeatingPattern and hands it to the dialog's view model.
 * getOwner, getSignature and getName describe that target method for Kotlin reflection. Anything
 * thrown in invoke, including checked exceptions, reaches the caller as it was thrown.
 */
package app.core;

import com.fensalix.waterapp.feature.task.TaskRepeatingPattern;
import com.fensalix.waterapp.feature.task.edit.TaskDateDialog;

import java.util.Objects;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Reflection;

public final class RepeatingShortcutHandler extends FunctionReference implements Function1<TaskRepeatingPattern.Shortcut, Unit> {
    public RepeatingShortcutHandler(TaskDateDialog taskDateDialog) {
        // Arity 1 and the dialog as bound receiver; invoke reads it back from this.receiver.
        super(1, taskDateDialog);
    }

    @Override
    public final KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinClass(TaskDateDialog.class);
    }

    @Override
    public final String getSignature() {
        // JVM method descriptor: one Shortcut parameter and a void (V) return.
        return "onRepeatingShortcutClick(Lcom/fensalix/waterapp/feature/task/TaskRepeatingPattern$Shortcut;)V";
    }

    @Override
    public final String getName() {
        return "onRepeatingShortcutClick";
    }

    @Override
    public Unit invoke(TaskRepeatingPattern.Shortcut p1) {
        try {
            TaskRepeatingPattern taskRepeatingPattern;
            TaskRepeatingPattern.Shortcut shortcut = p1;
            if (shortcut != null) {
                TaskDateDialog taskDateDialog = (TaskDateDialog) this.receiver;
                KProperty[] properties = TaskDateDialog.delegatedProperties7;
                TaskDateViewModel viewModel = taskDateDialog.getViewModel16();
                Objects.requireNonNull(viewModel);
                // Ordinals 0 to 4 each build a pattern; 5 throws IllegalAccessException and any
                // other ordinal throws NoWhenBranchMatchedException, so setRepeatingPattern2 is
                // never called for those.
                int ordinal = shortcut.ordinal();
                if (ordinal == 0) {
                    TaskRepeatingPattern.Companion companion = TaskRepeatingPattern.companion;
                    taskRepeatingPattern = TaskRepeatingPattern.disabledPattern;
                } else if (ordinal == 1) {
                    TaskRepeatingPattern.Companion companion2 = TaskRepeatingPattern.companion;
                    taskRepeatingPattern = new TaskRepeatingPattern(TaskRepeatingPattern.Type.Day, 1, null, 4);
                } else if (ordinal == 2) {
                    TaskRepeatingPattern.Companion companion3 = TaskRepeatingPattern.companion;
                    // A weekly pattern with interval 1 and the day set {1, 2, 3, 4, 5}, because
                    // Kotlin's IntRange includes its end value.
                    taskRepeatingPattern = new TaskRepeatingPattern(TaskRepeatingPattern.Type.Week, 1, CollectionUtils.toSet(new IntRange(1, 5)));
                } else if (ordinal == 3) {
                    TaskRepeatingPattern.Companion companion4 = TaskRepeatingPattern.companion;
                    TaskRepeatingPattern.Type type = TaskRepeatingPattern.Type.Week;
                    // The weekday comes from the current due date-time; if that is null, throwNpe
                    // fires, so this shortcut needs a due date-time to be set.
                    AbstractDateTimeFields value = viewModel.getDateValues().getDueDateTime();
                    if (value != null) {
                        taskRepeatingPattern = new TaskRepeatingPattern(type, 1, SetUtils.setOf(value.getDayOfWeek()));
                    } else {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                } else if (ordinal == 4) {
                    TaskRepeatingPattern.Companion companion5 = TaskRepeatingPattern.companion;
                    taskRepeatingPattern = new TaskRepeatingPattern(TaskRepeatingPattern.Type.Month, 1, null, 4);
                } else if (ordinal == 5) {
                    // A checked exception that invoke does not declare; the catch below rethrows
                    // it unchanged through sneakyThrow.
                    throw new IllegalAccessException();
                } else {
                    throw new NoWhenBranchMatchedException();
                }
                // Only reached with a pattern built in one of the branches above.
                viewModel.setRepeatingPattern2(taskRepeatingPattern);
                return Unit.INSTANCE;
            }
            Intrinsics.throwParameterIsNullException("p1");
            throw null;
        } catch (Throwable thrown) {
            // sneakyThrow never returns; the throw in front of it only ends the statement for flow
            // analysis.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original Throwable is thrown as is, keeping
        // its type and stack trace.
        throw (T) thrown;
    }
}
