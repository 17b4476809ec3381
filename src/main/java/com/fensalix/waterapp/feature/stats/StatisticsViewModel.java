/*
 * Backs a statistics screen with three LiveData streams: the character skin resource relayed from
 * a subject, counts for tasks due today, and a bar chart of tasks finished in a week, month or
 * year. The constructor starts all three loads. loadChart can be called again after statsType or
 * dataOffset change, and it cancels any chart load still running. Each chart load turns the type
 * and offset into an inclusive millisecond range, queries finished, non-deleted tasks in it,
 * counts them into one bucket per bar on an io thread, and posts a ChartData with a localized
 * title.
 */
package com.fensalix.waterapp.feature.stats;

import android.util.SparseIntArray;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.room.RoomSQLiteQuery;

import com.fensalix.waterapp.data.db.entity.TaskEntity;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Pair;

import app.core.NetworkAwareViewModel;
import app.core.Resource;
import app.core.TaskDao;
import app.core.TaskDaoImpl;
import app.core.TaskListCallable;
import app.core.TodayStatsConsumer;
import app.core.TodayStatsErrorConsumer;
import app.core.TodayStatsMapper;
import app.core.Intrinsics;

import androidx.room.RxRoom;

import org.joda.time.DateTime;
import org.joda.time.base.BaseDateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public final class StatisticsViewModel extends NetworkAwareViewModel {
    /**
     * Starts at zero total and zero done, so observers get a value before the today query returns.
     */
    public final MutableLiveData<TodayStats> todayStats = new MutableLiveData<>(new TodayStats(0, 0));
    public final LiveData<TodayStats> todayStatsLiveData = todayStats;
    public final MutableLiveData<Resource.CharacterSkinResource> tasks = new MutableLiveData<>();
    public final LiveData<Resource.CharacterSkinResource> tasksLiveData = tasks;
    /**
     * Stays empty until the first chart load posts; each later ChartData replaces the previous
     * one.
     */
    public final MutableLiveData<ChartData> chartData = new MutableLiveData<>();
    public final LiveData<ChartData> chartDataLiveData = chartData;

    /**
     * Picks the range and bucketing for the next loadChart call; changing it alone does not reload
     * the chart.
     */
    public StatsType statsType = StatsType.Week;

    /**
     * Periods counted from the current one and added to the range start: 0 is this week, month or
     * year, -1 the one before, and so on.
     */
    public int dataOffset;

    /**
     * Handle of the chart load in flight, kept so the next load can remove it from the composite.
     */
    private Disposable chartLoad;

    public StatisticsViewModel() {
        super();

        // Relays every value from the skin resource subject into tasks; the subscription is held
        // with the view model's other subscriptions.
        getCompositeDisposable().add(arguments.getGamePropertyManager().getCharacterSkinResourceSubject().subscribe(new Consumer<Resource.CharacterSkinResource>() {
            @Override
            public void accept(Resource.CharacterSkinResource obj) {
                StatisticsViewModel.this.tasks.postValue((Resource.CharacterSkinResource) obj);
            }
        }, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer()));

        CompositeDisposable cl = getCompositeDisposable();
        TaskDao hd = arguments.getDatabase().taskDao();
        BaseDateTime today = new DateTime().withTimeAtStartOfDay();

        Intrinsics.checkNotNullExpressionValue(today, "DateTime.now().withTimeAtStartOfDay()");
        long startOfToday = today.getMillis();
        BaseDateTime tomorrow = new DateTime().plusDays(1).withTimeAtStartOfDay();

        Intrinsics.checkNotNullExpressionValue(tomorrow, "DateTime.now().plusDays(1).withTimeAtStartOfDay()");
        // Today's range runs from midnight to one millisecond before the next midnight, so the
        // inclusive query leaves out tasks due exactly at tomorrow's start.
        long startOfTomorrow = tomorrow.getMillis();
        // Results pass through TodayStatsMapper on the io scheduler and go to TodayStatsConsumer,
        // which is given this view model; errors go to TodayStatsErrorConsumer.
        cl.add(((TaskDaoImpl) hd).getTasksDueBetween(startOfToday, startOfTomorrow - 1).map(TodayStatsMapper.INSTANCE).subscribeOn(Schedulers.io())
                .subscribe(new TodayStatsConsumer<>(this), TodayStatsErrorConsumer.INSTANCE));

        // The first chart uses the defaults, the current week.
        loadChart();
    }

    public final void loadChart() {
        long from;
        long to;
        long start;
        long end;
        DateTime dateTime = new DateTime();
        // The range, the buckets and the title all read this local copy, so they agree even if
        // statsType changes before the result arrives.
        final StatsType loadType = statsType;
        // Ordinals follow the enum order: 0 is Week, 1 is Month, 2 is Year.
        int typeOrdinal = loadType.ordinal();
        if (typeOrdinal != 0) {
            if (typeOrdinal != 1) {
                if (typeOrdinal != 2) {
                    // Reached only when the ordinal is outside 0 to 2.
                    throw new NoWhenBranchMatchedException();
                }
                DateTime dateTime2 = new DateTime();

                // Midnight on the first day of this year, moved by dataOffset years; with offset
                // -1 the range covers the whole previous year.
                BaseDateTime yearStart = dateTime2.withDayOfYear(1).withTimeAtStartOfDay().plusYears(dataOffset);
                Intrinsics.checkNotNullExpressionValue(yearStart, "DateTime.now().withDayOf\u2026y().plusYears(dataOffset)");
                start = yearStart.getMillis();

                BaseDateTime nextYear = new DateTime(start).plusYears(1);
                Intrinsics.checkNotNullExpressionValue(nextYear, "DateTime(from).plusYears(1)");
                end = nextYear.getMillis();
            } else {
                // Midnight on the 1st of this month, moved by dataOffset months; offset -1 gives
                // the 1st of the previous month.
                BaseDateTime monthStart = new DateTime().withDayOfMonth(1).withTimeAtStartOfDay().plusMonths(dataOffset);
                Intrinsics.checkNotNullExpressionValue(monthStart, "DateTime.now().withDayOf\u2026().plusMonths(dataOffset)");
                start = monthStart.getMillis();
                BaseDateTime nextMonth = new DateTime(start).plusMonths(1);

                Intrinsics.checkNotNullExpressionValue(nextMonth, "DateTime(from).plusMonths(1)");
                end = nextMonth.getMillis();
            }
            // Month and year ranges both end one millisecond before the next period starts,
            // because the query compares task_done_at with <= on both sides.
            to = end - 1;
            from = start;
        } else {

            Intrinsics.checkNotNullExpressionValue(dateTime, "today");
            // Step back to the configured first day of the week.
            BaseDateTime weekStart = dateTime.minusDays((dateTime.getDayOfWeek() - arguments.getSettings().firstDayOfWeek + 7) % 7).withTimeAtStartOfDay().plusWeeks(dataOffset);
            // With firstDayOfWeek 1 and today Joda day 3, the step back is (3 - 1 + 7) % 7 = 2
            // days; with firstDayOfWeek 7 it is (3 - 7 + 7) % 7 = 3. Adding 7 before % keeps the
            // result between 0 and 6.
            Intrinsics.checkNotNullExpressionValue(weekStart, "today.minusDays(dayOffse\u2026y().plusWeeks(dataOffset)");
            from = weekStart.getMillis();
            BaseDateTime nextWeek = new DateTime(from).plusWeeks(1);
            Intrinsics.checkNotNullExpressionValue(nextWeek, "DateTime(from).plusWeeks(1)");
            // The last millisecond before the next week starts, matching the inclusive query
            // bounds.
            to = nextWeek.getMillis() - 1;

            dateTime.withDayOfWeek(1);
        }
        CompositeDisposable cl = getCompositeDisposable();
        TaskDaoImpl hd = (TaskDaoImpl) arguments.getDatabase().taskDao();
        Objects.requireNonNull(hd);
        // Two placeholders hold the inclusive done-time bounds. Rows with a null done time or
        // task_is_deleted other than 0 are filtered out.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM task WHERE task_done_at IS NOT NULL AND task_done_at >= ? AND task_done_at <= ? AND task_is_deleted = 0", 2);
        query.bindLong(1, from);
        query.bindLong(2, to);
        // CompositeDisposable.remove also disposes the earlier load, so a slower earlier query
        // cannot post its chart over a newer one.
        if (chartLoad != null) {
            cl.remove(chartLoad);
        }
        // subscribeOn puts the query, the mapping to bars and the consumer below on an io thread,
        // since no observeOn follows.
        cl.add(chartLoad = RxRoom.createSingle(new TaskListCallable(hd, query)).map(new Function<Object, Object>() {
            @Override
            public Object apply(Object obj) {
                List list = (List) obj;
                // A null list ends the map with an exception, which ErrorLogger logs through
                // Timber.
                if (list == null) {
                    Intrinsics.throwParameterIsNullException("it");
                    throw null;
                }
                SparseIntArray sparseIntArray = new SparseIntArray();
                // Counts every task in the list and becomes doneTaskCount in the result.
                int i = 0;
                for (Object item : list) {
                    TaskEntity taskEntity = (TaskEntity) item;
                    // The type captured when loadChart started is used here, so buckets line up
                    // with the queried range.
                    int ordinal = loadType.ordinal();
                    if (ordinal == 0) {
                        int firstDay = StatisticsViewModel.this.arguments.getSettings().firstDayOfWeek;
                        DateTime doneAt = taskEntity.getDoneAt();

                        if (doneAt == null) {
                            Intrinsics.throwNpe();
                            throw null;
                        }
                        // Position within the configured week, 1 to 7. With firstDay 1 a Sunday
                        // task (Joda 7) goes to bar (7 - 1 + 7) % 7 + 1 = 7; with firstDay 7 it
                        // goes to bar 1.
                        int day = ((doneAt.getDayOfWeek() - firstDay) + 7) % 7 + 1;
                        // SparseIntArray.get returns 0 for a key not yet stored, so the first task
                        // in a bucket stores 1.
                        sparseIntArray.put(day, sparseIntArray.get(day) + 1);
                    } else if (ordinal == 1) {
                        DateTime doneAt2 = taskEntity.getDoneAt();

                        if (doneAt2 == null) {
                            Intrinsics.throwNpe();
                            throw null;
                        }
                        // The day of the month, 1 to 31, is the bucket key as it is.
                        int dayOfMonth = doneAt2.getDayOfMonth();
                        sparseIntArray.put(dayOfMonth, sparseIntArray.get(dayOfMonth) + 1);
                    } else if (ordinal == 2) {
                        DateTime doneAt3 = taskEntity.getDoneAt();

                        if (doneAt3 == null) {
                            Intrinsics.throwNpe();
                            throw null;
                        }
                        // The month of the year, 1 to 12, is the bucket key.
                        int month = doneAt3.getMonthOfYear();
                        sparseIntArray.put(month, sparseIntArray.get(month) + 1);
                    }
                    i++;
                }
                // Empty buckets still get a small bar so they stay visible.
                ArrayList<BarEntry> arrayList = new ArrayList<>();
                int ordinal2 = loadType.ordinal();
                if (ordinal2 == 0) {
                    // Always seven bars, keyed the same way as the week buckets.
                    for (int day = 1; day <= 7; day++) {
                        // Math.max raises a zero count to 0.3. Any real count is at least 1, so it
                        // passes unchanged.
                        arrayList.add(new BarEntry(day, Math.max(sparseIntArray.get(day), 0.3f)));
                    }
                } else if (ordinal2 == 1) {
                    DateTime fromTime = new DateTime(from);

                    DateTime.Property dayProperty = fromTime.dayOfMonth();

                    Intrinsics.checkNotNullExpressionValue(dayProperty, "DateTime(from).dayOfMonth()");
                    // Days in the queried month, for example 28 for a 28-day February, so the
                    // month chart has one bar per day.
                    int count = dayProperty.getMaximumValue();
                    if (1 <= count) {
                        int index = 1;
                        while (true) {
                            int next = index + 1;
                            arrayList.add(new BarEntry(index, Math.max(sparseIntArray.get(index), 0.3f)));
                            // The check comes before the advance, so bars 1 through count are all
                            // added and the loop stops after the last one.
                            if (index == count) {
                                break;
                            }
                            index = next;
                        }
                    }
                } else if (ordinal2 == 2) {
                    DateTime fromTime2 = new DateTime(from);

                    DateTime.Property monthProperty = fromTime2.monthOfYear();
                    Intrinsics.checkNotNullExpressionValue(monthProperty, "DateTime(from).monthOfYear()");
                    // The top month of the year, 12, gives one bar per month.
                    int count2 = monthProperty.getMaximumValue();
                    if (1 <= count2) {
                        int index2 = 1;
                        while (true) {
                            int next2 = index2 + 1;
                            arrayList.add(new BarEntry(index2, Math.max(sparseIntArray.get(index2), 0.3f)));
                            if (index2 == count2) {
                                break;
                            }
                            index2 = next2;
                        }
                    }
                }
                BarDataSet dataSet = new BarDataSet(arrayList, null);
                // Bar data paired with the task count, which the consumer unpacks.
                return new Pair<>(dataSet, Integer.valueOf(i));
            }
        }).subscribeOn(Schedulers.io()).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object obj) {
                String title;
                Pair pair = (Pair) obj;
                int ordinal = loadType.ordinal();
                if (ordinal != 0) {
                    if (ordinal != 1) {
                        if (ordinal == 2) {
                            // The year chart title is the four-digit year of from.
                            title = DateTimeFormat.forPattern("yyyy").withLocale(arguments.getSettings().language.getLocale()).print(from);
                        } else {
                            throw new NoWhenBranchMatchedException();
                        }
                    } else {
                        // The month title is the year and the short month name, formatted in the
                        // settings locale.
                        title = DateTimeFormat.forPattern("yyyy MMM").withLocale(arguments.getSettings().language.getLocale()).print(from);
                    }
                } else {
                    DateTimeFormatter formatter = DateTimeFormat.forPattern("MM/dd").withLocale(arguments.getSettings().language.getLocale());
                    // Both ends print as MM/dd. Because to is the week's last millisecond, a week
                    // starting on the 6th shows the 12th on the right.
                    title = formatter.print(from) + " - " + formatter.print(to);
                }
                BarDataSet dataSet = (BarDataSet) pair.getFirst();
                int doneTaskCount = ((Number) pair.getSecond()).intValue();
                MutableLiveData<ChartData> chart = chartData;
                Intrinsics.checkNotNullExpressionValue(title, "title");

                StatsType type = loadType;
                DateTime fromDate = new DateTime(from);
                // postValue is used because this runs on an io thread. The ChartData carries the
                // captured type and the range start as a DateTime.
                chart.postValue(new ChartData(title, type, doneTaskCount, dataSet, fromDate));
            }
        }, ErrorLogger.INSTANCE));
    }

    public enum StatsType {
        Week,
        Month,
        Year
    }

    /**
     * Result of one chart load, with every field final.
     */
    public static final class ChartData {
        public final String title;

        public final StatsType type;

        public final int doneTaskCount;

        public final BarDataSet dataSet;

        public final DateTime from;

        /**
         * title, type and dataSet must be non-null; from is stored without a check.
         */
        public ChartData(String str, StatsType statsType, int i, BarDataSet dataSet, DateTime dateTime) {
            if (str == null) {
                Intrinsics.throwParameterIsNullException("title");
                throw null;
            } else if (statsType == null) {
                Intrinsics.throwParameterIsNullException("type");
                throw null;
            } else if (dataSet == null) {
                Intrinsics.throwParameterIsNullException("dataSet");
                throw null;
            } else {
                title = str;
                type = statsType;
                doneTaskCount = i;
                this.dataSet = dataSet;
                from = dateTime;
            }
        }

        /**
         * Two instances are equal when all five fields match; the object fields are compared with
         * Intrinsics.areEqual.
         */
        public boolean equals(Object obj) {
            if (this != obj) {
                if (obj instanceof ChartData) {
                    ChartData stats = (ChartData) obj;
                    if (Intrinsics.areEqual(title, stats.title) && Intrinsics.areEqual(type, stats.type) && doneTaskCount == stats.doneTaskCount && Intrinsics.areEqual(dataSet, stats.dataSet) && Intrinsics.areEqual(from, stats.from)) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        /**
         * Folds the fields in declaration order with multiplier 31; a null field adds 0.
         */
        public int hashCode() {
            String str = title;
            int i = 0;
            int hashCode = (str != null ? str.hashCode() : 0) * 31;

            StatsType statsType = type;
            int hashCode2 = (((hashCode + (statsType != null ? statsType.hashCode() : 0)) * 31) + doneTaskCount) * 31;

            BarDataSet set = dataSet;
            int hashCode3 = (hashCode2 + (set != null ? set.hashCode() : 0)) * 31;

            DateTime instant = from;
            if (instant != null) {
                i = instant.hashCode();
            }
            return hashCode3 + i;
        }

        /**
         * Prints the form ChartData(title=..., type=..., doneTaskCount=..., dataSet=...,
         * from=...).
         */
        public String toString() {
            StringBuilder builder = new StringBuilder("ChartData(title=");
            builder.append(title);
            builder.append(", type=");
            builder.append(type);
            builder.append(", doneTaskCount=");
            builder.append(doneTaskCount);
            builder.append(", dataSet=");
            builder.append(dataSet);
            builder.append(", from=");
            builder.append(from);
            builder.append(")");
            return builder.toString();
        }
    }

    /**
     * Pair of counts posted through todayStats, starting at 0 and 0.
     */
    public static final class TodayStats {
        public final int total;

        public final int doneCount;


        public TodayStats(int total, int doneCount) {
            this.total = total;
            this.doneCount = doneCount;
        }

        /**
         * Two instances are equal when both counts match.
         */
        public boolean equals(Object obj) {
            if (this != obj) {
                if (obj instanceof StatisticsViewModel.TodayStats) {
                    StatisticsViewModel.TodayStats stats = (StatisticsViewModel.TodayStats) obj;
                    if (total == stats.total && doneCount == stats.doneCount) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        public int hashCode() {
            // For example, total 8 and doneCount 3 give 8 * 31 + 3 = 251.
            return (total * 31) + doneCount;
        }

        public String toString() {
            return new StringBuilder("TodayStats(total=").append(total).append(", doneCount=").append(doneCount).append(")").toString();
        }
    }
}
