/*
 * Fills the statistics screen from one loaded ChartData. The title and the done count go into
 * their text views. The data set is wrapped in a new BarData that replaces whatever the chart
 * showed before.
 */
package app.core;

import android.widget.TextView;

import com.fensalix.waterapp.R;
import com.fensalix.waterapp.feature.stats.StatisticsFragment;
import com.fensalix.waterapp.feature.stats.StatisticsViewModel;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarData;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Shows a loaded chart period on the statistics screen: its title, its bars and its done count.
 */
public final class ChartDataObserver extends Lambda<Unit> implements Function1<StatisticsViewModel.ChartData, Unit> {
    public final StatisticsFragment fragment;

    public ChartDataObserver(StatisticsFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    public Unit invoke(StatisticsViewModel.ChartData data) {
        ((TextView) fragment.findChildView(R.id.chartTitleTxt)).setText(data.title);
        ((TextView) fragment.findChildView(R.id.completeNumTxt)).setText(String.valueOf(data.doneTaskCount));
        BarChart chart = (BarChart) fragment.findChildView(R.id.chart);
        chart.setData(new BarData(data.dataSet));
        // setData alone does not redraw the chart; invalidate makes the new bars appear.
        chart.invalidate();
        return Unit.INSTANCE;
    }
}
