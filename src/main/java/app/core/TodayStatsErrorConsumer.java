package app.core;

import io.reactivex.functions.Consumer;

import timber.log.Timber;

/**
 * Logs a failed read of today's tasks; the totals keep their last value.
 */
public final class TodayStatsErrorConsumer implements Consumer<Throwable> {
    public static final TodayStatsErrorConsumer INSTANCE = new TodayStatsErrorConsumer();

    @Override
    public void accept(Throwable error) {
        Timber.e(error);
    }
}
