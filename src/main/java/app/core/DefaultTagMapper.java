/*
 * Turns a list of tags into a single tag for an RxJava flatMap step: the first element when the
 * list has one, otherwise whatever tag the shared holder contains when apply runs.
 */
package app.core;

import com.fensalix.waterapp.data.db.entity.Tag;

import java.util.List;

import io.reactivex.Single;
import io.reactivex.functions.Function;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Ref;

public final class DefaultTagMapper<T, R> implements Function {
    /**
     * The holder is shared with the caller, so a default changed after construction is still
     * picked up, because element is read on each call rather than copied here.
     */
    public final Ref.ObjectRef defaultTag;

    @Override
    public Object apply(Object value) {
        List it = (List) value;
        // A null list is rejected with the standard Kotlin null-parameter exception instead of
        // being treated as empty.
        if (it == null) {
            Intrinsics.throwParameterIsNullException("it");
            throw null;
        }
        return it.isEmpty() ? Single.just((Tag) defaultTag.element) : Single.just((Tag) CollectionsKt.first(it));
    }

    public DefaultTagMapper(Ref.ObjectRef defaultTag) {
        this.defaultTag = defaultTag;
    }
}
