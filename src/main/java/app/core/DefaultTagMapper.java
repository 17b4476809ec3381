package app.core;

import com.fensalix.waterapp.data.db.entity.Tag;

import java.util.List;

/**
 * Turns the active tag list into its first entry, or the shared default tag when the list is
 * empty.
 */
public final class DefaultTagMapper<T, R> implements Function {
    public final ViewRef defaultTag;

    @Override
    public Object apply(Object value) {
        List it = (List) value;
        if (it == null) {
            Intrinsics.throwParameterIsNullException("it");
            throw null;
        }
        return it.isEmpty() ? Single.just((Tag) defaultTag.element) : Single.just(CollectionUtils.first(it));
    }

    public DefaultTagMapper(ViewRef defaultTag) {
        this.defaultTag = defaultTag;
    }
}
