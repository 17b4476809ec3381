/*
 * Opens the log file for a file-logging tree as a coroutine body. The file is named after the
 * epoch milliseconds of the start of today in the default time zone plus ".log", and an appending
 * FileWriter on it inside the tree's lazily resolved log directory is stored in the tree's
 * fileWriter field. create builds a fresh instance bound to a scope, invoke chains create into
 * invokeSuspend, and invokeSuspend does all the work at once with no suspension point.
 */
package app.core;

import java.io.File;
import java.io.FileWriter;

import com.fensalix.waterapp.utility.debug.FileLogger;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import org.joda.time.LocalDate;
import org.joda.time.base.BaseDateTime;

@DebugMetadata(c = "com.fensalix.waterapp.utility.debug.FileLogger$FileLogTree$prepare$1", f = "FileLogger.kt", l = {}, m = "invokeSuspend")
public final class FileLogPrepareAction extends SuspendLambda implements Function2<Object, Object, Object> {
    // Receiver scope set by create; invokeSuspend does not read it.
    public CoroutineScope scope;
    // Tree whose fileWriter field is replaced each time invokeSuspend runs.
    public final FileLogger.FileLogTree tree;

    public FileLogPrepareAction(FileLogger.FileLogTree fileLogTree, Continuation continuation) {
        super(2, continuation);
        this.tree = fileLogTree;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        // A null completion makes throwParameterIsNullException throw, so the following throw null
        // is never reached.
        if (completion == null) {
            Intrinsics.throwParameterIsNullException("completion");
            throw null;
        }
        FileLogPrepareAction fileLogPrepareAction = new FileLogPrepareAction(this.tree, completion);
        fileLogPrepareAction.scope = (CoroutineScope) value;
        return (Continuation) fileLogPrepareAction;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        // Each invoke builds a new instance through create and starts it with Unit as the initial
        // result.
        return ((FileLogPrepareAction) (Continuation) create(value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        try {
            // A failed resume result is rethrown here, before any file is opened.
            ResultKt.throwOnFailure(result);
            FileLogger.FileLogTree fileLogTree = this.tree;
            StringBuilder sb = new StringBuilder();
            LocalDate now = LocalDate.now();
            BaseDateTime dateTimeAtStartOfDay = now.toDateTimeAtStartOfDay();
            Intrinsics.checkExpressionValueIsNotNull(dateTimeAtStartOfDay, "LocalDate.now().toDateTimeAtStartOfDay()");
            // Every run on the same local day yields the same millis and therefore the same file
            // name.
            sb.append(dateTimeAtStartOfDay.getMillis());
            sb.append(".log");
            String fileName = sb.toString();
            // The true flag opens in append mode, so a second run on the same day adds to the
            // existing file instead of truncating it.
            fileLogTree.fileWriter = new FileWriter(new File((File) this.tree.logDirectory.getValue(), fileName), true);
            return Unit.INSTANCE;
        } catch (Throwable throwable) {
            // Checked exceptions such as an IOException from FileWriter leave through sneakyThrow
            // unwrapped.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked, so the original throwable is thrown as-is and this method never
        // returns normally.
        throw (T) thrown;
    }
}
