/*
 * RxJava success handler that casts the value to Tag and posts it on a TagSelectionViewModel. Type
 * 0 posts to mutableTag and type 1 to mutableTagLive. The owner must be that view model or the
 * cast fails.
 */
package app.core;

import com.fensalix.waterapp.data.db.entity.Tag;

import io.reactivex.functions.Consumer;

public final class TagSuccessConsumer<T> implements Consumer {
    public final int type;
    public final Object owner;

    @Override
    public final void accept(Object obj) {
        int type = this.type;
        if (type != 0) {
            if (type != 1) {
                throw null;
            }
            Tag tag = (Tag) obj;

            ((TagSelectionViewModel) this.owner).mutableTagLive.postValue(tag);
            return;
        }
        Tag tag = (Tag) obj;

        ((TagSelectionViewModel) this.owner).mutableTag.postValue(tag);
    }

    public TagSuccessConsumer(int type, Object owner) {
        this.type = type;
        this.owner = owner;
    }
}
