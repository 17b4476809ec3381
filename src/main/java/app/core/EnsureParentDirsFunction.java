/*
 * Runs as a stateless, shared Kotlin function that makes sure the parent directory of an output
 * entry's file exists, then passes the same entry on so it can be used inside a mapping chain.
 */
package app.core;

import java.io.File;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class EnsureParentDirsFunction extends Lambda<OutputFiles.Entry> implements Function1<OutputFiles.Entry, OutputFiles.Entry> {
    public static final EnsureParentDirsFunction INSTANCE;

    @Override
    public OutputFiles.Entry invoke(OutputFiles.Entry it) {
        if (it == null) {
            Intrinsics.throwParameterIsNullException("it");
            throw null;
        } else {
            File parentFile = it.file.getParentFile();
            // A file with no parent component, such as a bare "out.txt", has a null parent and
            // needs no directory.
            if (parentFile != null) {
                if (!parentFile.exists()) {
                    parentFile.mkdirs();
                }
            }

            // The mkdirs result is not checked, so the entry is returned even if the directories
            // could not be made.
            return it;
        }
    }

    public EnsureParentDirsFunction() {
        // The 1 is the arity of the Kotlin lambda, one parameter.
        super(1);
    }

    static {
        EnsureParentDirsFunction instance = new EnsureParentDirsFunction();
        INSTANCE = instance;
    }
}
