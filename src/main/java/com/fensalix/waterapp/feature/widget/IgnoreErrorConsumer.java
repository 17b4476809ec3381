/*
 * A shared, stateless error callback for the task refresh in TaskWidgetProvider. Each throwable is
 * dropped, so widgetTasks keeps its earlier contents.
 */
package com.fensalix.waterapp.feature.widget;

import io.reactivex.functions.Consumer;

// Swallows errors from the task refresh.
public final class IgnoreErrorConsumer<T> implements Consumer {
    public static final IgnoreErrorConsumer INSTANCE;

    @Override
    public void accept(Object value) {
        Throwable throwable = (Throwable)value;
    }

    static {
        IgnoreErrorConsumer instance = new IgnoreErrorConsumer<>();
        INSTANCE = instance;
    }
}
