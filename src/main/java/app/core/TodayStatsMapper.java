package app.core;

import com.fensalix.waterapp.data.db.entity.TaskEntity;
import com.fensalix.waterapp.feature.stats.StatisticsViewModel;

import java.util.List;

import io.reactivex.functions.Function;

/**
 * Turns today's due tasks into TodayStats: how many are due, and how many of those are done.
 */
public final class TodayStatsMapper implements Function<List<TaskEntity>, StatisticsViewModel.TodayStats> {
    public static final TodayStatsMapper INSTANCE = new TodayStatsMapper();

    @Override
    public StatisticsViewModel.TodayStats apply(List<TaskEntity> tasks) {
        int doneCount = 0;
        for (TaskEntity task : tasks) {
            if (task.getDoneAt() != null) {
                doneCount++;
            }
        }
        return new StatisticsViewModel.TodayStats(tasks.size(), doneCount);
    }
}
