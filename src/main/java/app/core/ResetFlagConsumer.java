/*
 * Shared consumer that expects a Long and, ignoring its value, sets FlagState.active to false.
 */
package app.core;

public final class ResetFlagConsumer<T> implements Consumer {
    public static final ResetFlagConsumer instance = new ResetFlagConsumer<>();

    @Override
    public final void accept(Object l) {
        Long value = (Long) l;
        FlagState.active = false;
    }
}
