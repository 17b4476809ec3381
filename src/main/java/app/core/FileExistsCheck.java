package app.core;

import java.io.File;

import app.core.ll4;
import app.core.pv4;
import app.core.tk4;

/**
 * Turns the replace flag into a skip flag. When replace is true, the result is false, so the file
 * is always downloaded. Otherwise the download is skipped only if target exists.
 */
public final class FileExistsCheck<T, R> implements ll4 {
    public Object apply(Object value) {
        Boolean it = (Boolean) value;
        if (it == null) { pv4.h("it"); throw null; } else {
            tk4 single;
            if (!it) {
                single = tk4.j(target.exists());
            } else {
                single = tk4.j(false);
                pv4.c(single, "Single.just(false)");
            }

            return single;
        }
    }

    public final File target;

    public FileExistsCheck(File target) {
        this.target = target;
    }
}
