/*
 * A shared, stateless error callback for RxJava. accept casts each throwable and drops it, so a
 * failed today-tab query logs and rethrows nothing.
 */
package com.fensalix.waterapp.feature.widget;

import io.reactivex.functions.Consumer;

// Swallows errors from the empty-state query.
public final class EmptyStateErrorConsumer<T> implements Consumer {
    public static final EmptyStateErrorConsumer INSTANCE;

    @Override
    public void accept(Object value) {
        Throwable throwable = (Throwable)value;
    }

    static {
        EmptyStateErrorConsumer instance = new EmptyStateErrorConsumer<>();
        INSTANCE = instance;
    }
}
