/*
 * Turns AssetSync.downloadFile's replace flag into FileDownloader's skip flag. With replace=false,
 * it skips exactly when the target exists. With replace=true, it never skips.
 */
package app.core;

import java.io.File;

import io.reactivex.Single;
import io.reactivex.functions.Function;

public final class FileExistsCheck<T, R> implements Function {
    public Object apply(Object value) {
        Boolean it = (Boolean) value;
        if (it == null) { Intrinsics.throwParameterIsNullException("it"); throw null; } else {
            Single single;
            if (!it) {
                // replace=false: an existing file emits true (skip), and a missing file emits
                // false (download).
                single = Single.just(target.exists());
            } else {
                single = Single.just(false);
                Intrinsics.checkNotNullExpressionValue(single, "Single.just(false)");
            }

            return single;
        }
    }

    public final File target;

    public FileExistsCheck(File target) {
        this.target = target;
    }
}
