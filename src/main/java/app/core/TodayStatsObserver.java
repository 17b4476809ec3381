/*
 * A Kotlin function object that takes a TodayStats and writes its done count and its total as
 * decimal text into two text views found on the fragment.
 */
package app.core;

import android.widget.TextView;

import com.fensalix.waterapp.R;
import com.fensalix.waterapp.feature.stats.StatisticsFragment;
import com.fensalix.waterapp.feature.stats.StatisticsViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Shows today's counts on the statistics screen: tasks done and tasks due today.
 */
public final class TodayStatsObserver extends Lambda<Unit> implements Function1<StatisticsViewModel.TodayStats, Unit> {
    public final StatisticsFragment fragment;

    public TodayStatsObserver(StatisticsFragment fragment) {
        // Arity 1 for the Lambda base, matching the single parameter of invoke.
        super(1);
        this.fragment = fragment;
    }

    /**
     * The found view is cast to TextView, so a missing view or a view of another type throws here.
     */
    public Unit invoke(StatisticsViewModel.TodayStats stats) {
        ((TextView) fragment.findChildView(R.id.todayCompleteTxt)).setText(String.valueOf(stats.doneCount));
        ((TextView) fragment.findChildView(R.id.todayTotalTxt)).setText(String.valueOf(stats.total));
        return Unit.INSTANCE;
    }
}
