package app.core;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import kotlin.jvm.internal.Intrinsics;

/**
 * A MediatorLiveData whose value is never null: it starts with a value and takes on each value of its source.
 */
public final class NonNullValueHolder<T> extends MediatorLiveData<T> {

    public static <T> NonNullValueHolder<T> liveDataOf(LiveData<T> source, T initialValue) {
        NonNullValueHolder<T> holder = new NonNullValueHolder<>();
        holder.setValue(initialValue);
        holder.addSource(source, new ForwardingObserver(holder));
        return holder;
    }

    @Override
    public T getValue() {
        // A null stored value throws, so this getter never returns null.
        T value = super.getValue();
        if(value == null) {
          Intrinsics.throwNpe();
          throw null;
        } else {
            return value;
        }
    }
}
