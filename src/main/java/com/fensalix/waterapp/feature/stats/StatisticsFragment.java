/*
 * Drives the statistics screen. Once the view exists, it offsets the title, wires the dismiss,
 * previous and next buttons, builds week, month and year tabs, and configures the bar chart's
 * look, touch handling and renderer. It then observes three LiveData streams from the lazily
 * created view model, with the view's lifecycle as owner. View lookups go through findChildView,
 * which caches results in viewCache; the cache is cleared when the view is destroyed so stale
 * views are not reused. Closing the fragment logs an analytics event in onDestroy.
 */
package com.fensalix.waterapp.feature.stats;

import android.graphics.Matrix;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ScrollView;

import androidx.lifecycle.LiveData;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.ComponentBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.formatter.DefaultValueFormatter;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.google.android.material.tabs.TabLayout;
import com.fensalix.waterapp.R;
import com.fensalix.waterapp.app.mvvm.BaseFragment;

import java.util.ArrayList;
import java.util.HashMap;

import app.core.Analytics;
import app.core.ChartDataObserver;
import app.core.ChartGestureHandler;
import app.core.ChartTouchHandler;
import app.core.BarChartRenderer;
import app.core.StatisticsClickListener;
import app.core.CounterBadge;
import app.core.NullSafeObserver;
import app.core.Resource;
import app.core.ScrollLayoutListener;
import app.core.StatisticsAvatarUpdater;
import app.core.StatsTabListener;
import app.core.TodayStatsObserver;
import app.core.UiUtilsKt;
import app.core.Intrinsics;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty1;

public final class StatisticsFragment extends BaseFragment {
    public static final KProperty1[] DELEGATED_PROPERTIES = {Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(StatisticsFragment.class), "viewModel", "getViewModel()Lcom/fensalix/waterapp/feature/stats/StatisticsViewModel;"))};
    /**
     * Public flag that the listeners and observers given this fragment can read; onViewCreated
     * sets it to true before selecting the first tab.
     */
    public boolean firstLoad = true;
    /**
     * Map from view id to the View found for it. It is created on first lookup and emptied when
     * the view hierarchy goes away.
     */
    public HashMap viewCache;
    public final Lazy viewModelDelegate = LazyKt.lazy(new StatisticsViewModelProvider(this, null, null));

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A null inflater ends in an exception. The layout is inflated with attachToRoot false,
        // because the fragment framework attaches the returned view itself.
        if (inflater != null) {
            return inflater.inflate(R.layout.fragment_statistics, container, false);
        }
        Intrinsics.throwParameterIsNullException("inflater");
        throw null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Analytics analytics = Analytics.INSTANCE;
        Analytics.logEvent(Analytics.Event.STATISTICS_CLOSED);
    }

    @Override
    public void onDestroyView() {
        // Clearing here means a later onViewCreated looks up views in the new hierarchy instead of
        // returning views from the destroyed one.
        super.onDestroyView();
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // A null view skips all setup and ends in the exception at the bottom of this method.
        if (view != null) {
            super.onViewCreated(view, savedInstanceState);
            FrameLayout titleLayout = (FrameLayout) findChildView(R.id.titleLo);
            Intrinsics.checkNotNullExpressionValue(titleLayout, "titleLo");
            // Pushes the title down by BaseFragment.counter. The three button listeners that
            // follow share one class, told apart by the index 0, 1 or 2.
            UiUtilsKt.setTopMargin(titleLayout, BaseFragment.counter);
            ((ImageButton) findChildView(R.id.dismissIb)).setOnClickListener(new StatisticsClickListener(0, this));
            ((ImageButton) findChildView(R.id.previousBtn)).setOnClickListener(new StatisticsClickListener(1, this));
            ((ImageButton) findChildView(R.id.nextBtn)).setOnClickListener(new StatisticsClickListener(2, this));
            // Tab order fixes the tab indices: 0 is week, 1 is month, 2 is year.
            Integer[] tabTitles = {R.string.common_unit_week, R.string.common_unit_month, R.string.common_unit_year};
            ArrayList list = new ArrayList<>(3);
            // Each pass creates a tab from the TabLayout, sets its localized title and appends it.
            for (int i = 0; i < 3; i++) {
                int intValue = tabTitles[i].intValue();
                TabLayout.Tab tab = ((TabLayout) findChildView(R.id.tabLo)).newTab();
                Intrinsics.checkNotNullExpressionValue(tab, "tabLo.newTab()");
                tab.setText(getString(intValue));
                TabLayout tabLayout = (TabLayout) findChildView(R.id.tabLo);
                // The first added tab becomes the selected one
                tabLayout.addTab(tab, tabLayout.getTabCount() == 0);
                list.add(Unit.INSTANCE);
            }
            TabLayout tabLayout = (TabLayout) findChildView(R.id.tabLo);
            StatsTabListener statsTabListener = new StatsTabListener(this);
            // The listener is attached only after all three tabs exist, so adding the tabs (and
            // the first one becoming selected) does not reach it.
            tabLayout.addOnTabSelectedListener(statsTabListener);
            this.firstLoad = true;
            TabLayout.Tab firstTab = ((TabLayout) findChildView(R.id.tabLo)).getTabAt(0);
            if (firstTab != null) {
                // Tab 0 is already selected from the loop, so TabLayout reports this to the
                // listener as a reselection rather than a new selection.
                firstTab.select();
            }
            ((ScrollView) findChildView(R.id.scrollLo)).addOnLayoutChangeListener(new ScrollLayoutListener(this));
            // One resolved color is used for the label text on both the x axis and the left axis.
            int labelColor = ContextCompat.getColor(requireContext(), R.color.statistics_label);
            ((BarChart) findChildView(R.id.chart)).setScaleEnabled(false);
            BarChart barChart = (BarChart) findChildView(R.id.chart);
            Intrinsics.checkNotNullExpressionValue(barChart, "chart");
            // Together with setScaleEnabled(false), this stops the chart's own pinch and
            // double-tap zooming.
            barChart.setDoubleTapToZoomEnabled(false);
            BarChart barChart2 = (BarChart) findChildView(R.id.chart);
            Intrinsics.checkNotNullExpressionValue(barChart2, "chart");
            // A null description removes the chart's description text.
            barChart2.setDescription(null);
            BarChart barChart3 = (BarChart) findChildView(R.id.chart);
            Intrinsics.checkNotNullExpressionValue(barChart3, "chart");
            ComponentBase legend = barChart3.getLegend();
            Intrinsics.checkNotNullExpressionValue(legend, "chart.legend");
            legend.setEnabled(false);
            BarChart barChart4 = (BarChart) findChildView(R.id.chart);
            Intrinsics.checkNotNullExpressionValue(barChart4, "chart");
            // Extra padding in dp around the plot: 32 above and 16 below.
            barChart4.setExtraTopOffset(32.0f);
            BarChart barChart5 = (BarChart) findChildView(R.id.chart);
            Intrinsics.checkNotNullExpressionValue(barChart5, "chart");
            barChart5.setExtraBottomOffset(16.0f);
            BarChart barChart6 = (BarChart) findChildView(R.id.chart);
            Intrinsics.checkNotNullExpressionValue(barChart6, "chart");
            // The marker drawn for a highlighted bar is a CounterBadge.
            barChart6.setMarker(new CounterBadge());
            BarChart barChart7 = (BarChart) findChildView(R.id.chart);
            Intrinsics.checkNotNullExpressionValue(barChart7, "chart");
            BarChart barChart8 = (BarChart) findChildView(R.id.chart);
            Intrinsics.checkNotNullExpressionValue(barChart8, "chart");
            Matrix matrix = barChart8.getMatrix();
            // Touches go to ChartTouchHandler, which is given this fragment, the same chart, the
            // chart's matrix and 3.0f.
            barChart7.setOnTouchListener(new ChartTouchHandler(this, barChart8, matrix, 3.0f));
            BarChart barChart9 = (BarChart) findChildView(R.id.chart);
            Intrinsics.checkNotNullExpressionValue(barChart9, "chart");
            // Chart gesture callbacks are routed back to this fragment through
            // ChartGestureHandler.
            barChart9.setOnChartGestureListener(new ChartGestureHandler(this));
            BarChart barChart10 = (BarChart) findChildView(R.id.chart);
            Intrinsics.checkNotNullExpressionValue(barChart10, "chart");
            // The x axis shows only labels: no axis line and no vertical grid lines, with labels
            // not centered between entries.
            barChart10.getXAxis().setDrawAxisLine(false);
            BarChart barChart11 = (BarChart) findChildView(R.id.chart);
            Intrinsics.checkNotNullExpressionValue(barChart11, "chart");
            barChart11.getXAxis().setDrawGridLines(false);
            BarChart barChart12 = (BarChart) findChildView(R.id.chart);
            Intrinsics.checkNotNullExpressionValue(barChart12, "chart");
            barChart12.getXAxis().setCenterAxisLabels(false);
            BarChart barChart13 = (BarChart) findChildView(R.id.chart);
            Intrinsics.checkNotNullExpressionValue(barChart13, "chart");
            barChart13.getXAxis().setDrawLabels(true);
            BarChart barChart14 = (BarChart) findChildView(R.id.chart);
            Intrinsics.checkNotNullExpressionValue(barChart14, "chart");
            XAxis xAxis5 = barChart14.getXAxis();
            Intrinsics.checkNotNullExpressionValue(xAxis5, "chart.xAxis");
            // Labels sit under the bars, 12 below the axis, at text size 12 in the shared label
            // color.
            xAxis5.setPosition(XAxis.XAxisPosition.BOTTOM);
            BarChart barChart15 = (BarChart) findChildView(R.id.chart);
            Intrinsics.checkNotNullExpressionValue(barChart15, "chart");
            ComponentBase xAxis6 = barChart15.getXAxis();
            Intrinsics.checkNotNullExpressionValue(xAxis6, "chart.xAxis");
            xAxis6.setYOffset(12.0f);
            BarChart barChart16 = (BarChart) findChildView(R.id.chart);
            Intrinsics.checkNotNullExpressionValue(barChart16, "chart");
            ComponentBase xAxis7 = barChart16.getXAxis();
            Intrinsics.checkNotNullExpressionValue(xAxis7, "chart.xAxis");
            xAxis7.setTextSize(12.0f);
            BarChart barChart17 = (BarChart) findChildView(R.id.chart);
            Intrinsics.checkNotNullExpressionValue(barChart17, "chart");
            ComponentBase xAxis8 = barChart17.getXAxis();
            Intrinsics.checkNotNullExpressionValue(xAxis8, "chart.xAxis");
            xAxis8.setTextColor(labelColor);
            BarChart barChart18 = (BarChart) findChildView(R.id.chart);
            Intrinsics.checkNotNullExpressionValue(barChart18, "chart");
            YAxis leftAxis2 = barChart18.getAxisLeft();
            Intrinsics.checkNotNullExpressionValue(leftAxis2, "chart.axisLeft");
            // Fixes the bottom of the left axis at zero, so bars always rise from a zero baseline.
            leftAxis2.setAxisMinimum(0.0f);
            BarChart barChart19 = (BarChart) findChildView(R.id.chart);
            Intrinsics.checkNotNullExpressionValue(barChart19, "chart");
            barChart19.getAxisLeft().setDrawAxisLine(false);
            BarChart barChart20 = (BarChart) findChildView(R.id.chart);
            Intrinsics.checkNotNullExpressionValue(barChart20, "chart");
            YAxis leftAxis4 = barChart20.getAxisLeft();
            Intrinsics.checkNotNullExpressionValue(leftAxis4, "chart.axisLeft");
            // Horizontal gap between the left-axis labels and the plot area.
            leftAxis4.setXOffset(14.0f);
            BarChart barChart21 = (BarChart) findChildView(R.id.chart);
            Intrinsics.checkNotNullExpressionValue(barChart21, "chart");
            ComponentBase leftAxis5 = barChart21.getAxisLeft();
            Intrinsics.checkNotNullExpressionValue(leftAxis5, "chart.axisLeft");
            leftAxis5.setTextSize(12.0f);
            BarChart barChart22 = (BarChart) findChildView(R.id.chart);
            Intrinsics.checkNotNullExpressionValue(barChart22, "chart");
            YAxis leftAxis6 = barChart22.getAxisLeft();
            Intrinsics.checkNotNullExpressionValue(leftAxis6, "chart.axisLeft");
            leftAxis6.setTextColor(labelColor);
            BarChart barChart23 = (BarChart) findChildView(R.id.chart);
            Intrinsics.checkNotNullExpressionValue(barChart23, "chart");
            barChart23.getAxisLeft().mAxisMinimum = 0.0f;
            BarChart barChart24 = (BarChart) findChildView(R.id.chart);
            Intrinsics.checkNotNullExpressionValue(barChart24, "chart");
            YAxis leftAxis8 = barChart24.getAxisLeft();
            Intrinsics.checkNotNullExpressionValue(leftAxis8, "chart.axisLeft");
            // Horizontal grid lines in the statistics grid color, 1 wide.
            leftAxis8.setGridColor(ContextCompat.getColor(requireContext(), R.color.statistics_grid));
            BarChart barChart25 = (BarChart) findChildView(R.id.chart);
            Intrinsics.checkNotNullExpressionValue(barChart25, "chart");
            YAxis leftAxis9 = barChart25.getAxisLeft();
            Intrinsics.checkNotNullExpressionValue(leftAxis9, "chart.axisLeft");
            leftAxis9.setGridLineWidth(1.0f);
            BarChart barChart26 = (BarChart) findChildView(R.id.chart);
            Intrinsics.checkNotNullExpressionValue(barChart26, "chart");
            YAxis leftAxis10 = barChart26.getAxisLeft();
            // Forcing 6 labels spreads them evenly from the axis minimum to its maximum. For
            // example, an axis spanning 0 to 1000 gets labels at 0, 200, 400, 600, 800 and 1000.
            leftAxis10.setLabelCount(6, true);
            BarChart barChart27 = (BarChart) findChildView(R.id.chart);
            Intrinsics.checkNotNullExpressionValue(barChart27, "chart");
            YAxis leftAxis11 = barChart27.getAxisLeft();
            Intrinsics.checkNotNullExpressionValue(leftAxis11, "chart.axisLeft");
            // Zero decimal places, so a label value like 166.67 prints as 167.
            leftAxis11.setValueFormatter(new DefaultValueFormatter(0));
            BarChart barChart28 = (BarChart) findChildView(R.id.chart);
            Intrinsics.checkNotNullExpressionValue(barChart28, "chart");
            ComponentBase rightAxis = barChart28.getAxisRight();
            Intrinsics.checkNotNullExpressionValue(rightAxis, "chart.axisRight");
            // Only the left axis shows values; the right axis is hidden.
            rightAxis.setEnabled(false);
            BarChart barChart29 = (BarChart) findChildView(R.id.chart);
            Intrinsics.checkNotNullExpressionValue(barChart29, "chart");
            BarChart barChart30 = (BarChart) findChildView(R.id.chart);
            Intrinsics.checkNotNullExpressionValue(barChart30, "chart");
            ChartAnimator animator = barChart30.getAnimator();
            Intrinsics.checkNotNullExpressionValue(animator, "chart.animator");
            BarChart barChart31 = (BarChart) findChildView(R.id.chart);
            Intrinsics.checkNotNullExpressionValue(barChart31, "chart");
            ViewPortHandler viewPortHandler = barChart31.getViewPortHandler();
            Intrinsics.checkNotNullExpressionValue(viewPortHandler, "chart.viewPortHandler");
            // The custom renderer is built from this chart's own animator and viewport handler, so
            // it shares the chart's animation progress and drawing bounds.
            barChart29.setRenderer(new BarChartRenderer(barChart30, animator, viewPortHandler));
            // All three streams are observed with the view as lifecycle owner. A null stream
            // stops registration there with an exception, leaving earlier observers registered.
            LiveData<Resource.CharacterSkinResource> liveData = getViewModel().tasksLiveData;
            // First stream: the character skin resource, handled by StatisticsAvatarUpdater.
            StatisticsAvatarUpdater statisticsAvatarUpdater = new StatisticsAvatarUpdater(this);
            if (liveData != null) {
                // Because the owner is the view lifecycle, these observers are removed when the
                // view is destroyed, so a recreated view does not end up with duplicates.
                liveData.observe(getViewLifecycleOwner(), new NullSafeObserver<>(statisticsAvatarUpdater));
                // Second stream: today's stats, handled by TodayStatsObserver.
                LiveData<StatisticsViewModel.TodayStats> todayStatsLiveData = getViewModel().todayStatsLiveData;
                TodayStatsObserver todayStatsObserver = new TodayStatsObserver(this);
                if (todayStatsLiveData != null) {
                    todayStatsLiveData.observe(getViewLifecycleOwner(), new NullSafeObserver<>(todayStatsObserver));
                    // Third stream: chart data, handled by ChartDataObserver. The return after it
                    // is the only normal exit from this method.
                    LiveData<StatisticsViewModel.ChartData> chartDataLiveData = getViewModel().chartDataLiveData;
                    ChartDataObserver chartDataObserver = new ChartDataObserver(this);
                    if (chartDataLiveData != null) {
                        chartDataLiveData.observe(getViewLifecycleOwner(), new NullSafeObserver<>(chartDataObserver));
                        return;
                    }
                    Intrinsics.throwParameterIsNullException("$this$observeIgnoreNull");
                    throw null;
                }
                Intrinsics.throwParameterIsNullException("$this$observeIgnoreNull");
                throw null;
            }
            Intrinsics.throwParameterIsNullException("$this$observeIgnoreNull");
            throw null;
        }
        Intrinsics.throwParameterIsNullException("view");
        throw null;
    }

    @Override
    public void onViewDestroyed() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * Returns the view with the given id, creating the cache on first use. With no fragment view
     * (before onCreateView or after teardown), it returns null and caches nothing. A found view is
     * stored, so the many R.id.chart lookups in onViewCreated hit findViewById once. A null from
     * findViewById is stored too, but it reads as a miss, so the search repeats next time.
     */
    public View findChildView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View childView = (View) this.viewCache.get(id);
        if (childView == null) {
            View view = getView();
            if (view == null) {
                return null;
            }
            childView = view.findViewById(id);
            this.viewCache.put(id, childView);
        }
        return childView;
    }

    /**
     * The first call runs StatisticsViewModelProvider through the lazy delegate; later calls
     * return that same instance.
     */
    public final StatisticsViewModel getViewModel() {
        Lazy lazy = this.viewModelDelegate;
        KProperty1 kProperty = DELEGATED_PROPERTIES[0];
        return (StatisticsViewModel) lazy.getValue();
    }
}
