/*
 * Hands each TodayStats it receives to the view model's todayStats LiveData.
 */
package app.core;

import com.fensalix.waterapp.feature.stats.StatisticsViewModel;

import io.reactivex.functions.Consumer;

/**
 * Posts today's task totals to the statistics view model.
 */
public final class TodayStatsConsumer<T extends StatisticsViewModel.TodayStats> implements Consumer<T> {
    public final StatisticsViewModel viewModel;

    public TodayStatsConsumer(StatisticsViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void accept(T stats) {
        // postValue lets this run on a background scheduler, and observers get the value on the
        // main thread.
        viewModel.todayStats.postValue(stats);
    }
}
