/*
 * RxJava error handler for a tag lookup by id, used by TagSelectionViewModel with type 0 or 1.
 * Either type writes the same Timber debug line with the id, such as "Tag (id=42) is not found in
 * database.", and leaves the throwable unused. A failed lookup is therefore logged only, with
 * nothing posted.
 */
package app.core;

import io.reactivex.functions.Consumer;
import timber.log.Timber;

public final class TagErrorConsumer<T> implements Consumer {
    public final int type;
    public final long id;

    @Override
    public final void accept(final Object t) {
        final int type = this.type;
        if (type != 0) {
            if (type != 1) {
                throw null;
            }
            final Throwable throwable = (Throwable) t;

            String str = "Tag (id=" + this.id + ") is not found in database.";
            Timber.d(str);
            return;
        }
        final Throwable throwable = (Throwable) t;

        String str = "Tag (id=" + this.id + ") is not found in database.";
        Timber.d(str);
    }

    public TagErrorConsumer(int type, long id) {
        this.type = type;
        this.id = id;
    }
}
