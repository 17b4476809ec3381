package com.fensalix.waterapp.feature.stats;

import android.util.SparseIntArray;

import androidx.lifecycle.LiveData;

import com.fensalix.waterapp.data.db.entity.TaskEntity;

import io.reactivex.internal.functions.Functions;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import kotlin.NoWhenBranchMatchedException;

import app.core.NetworkAwareViewModel;
import app.core.Resource;
import app.core.StringHelper;
import app.core.TaskDao;
import app.core.TaskDaoImpl;
import app.core.TaskListCallable;
import app.core.TodayStatsConsumer;
import app.core.TodayStatsErrorConsumer;
import app.core.TodayStatsMapper;

import app.core.ah;
import app.core.al;
import app.core.b16;
import app.core.c16;
import app.core.cl4;
import app.core.fs4;
import app.core.jl4;
import app.core.ll4;
import app.core.ml0;
import app.core.nl0;
import app.core.o26;
import app.core.p26;
import app.core.pv4;
import app.core.qr4;
import app.core.xk;
import app.core.xp4;

import org.joda.time.DateTime;
import org.joda.time.base.BaseDateTime;

/**
 * Holds today's task totals, the skin resource stream and the chart for the selected period. Each
 * subscription is added to the composite disposable.
 */
public final class StatisticsViewModel extends NetworkAwareViewModel {
    /**
     * Starts at zero counts so observers have a value before the first query result arrives.
     */
    public final ah<TodayStats> todayStats = new ah<>(new TodayStats(0, 0));
    public final LiveData<TodayStats> todayStatsLiveData = todayStats;
    public final ah<Resource.CharacterSkinResource> tasks = new ah<>();
    public final LiveData<Resource.CharacterSkinResource> tasksLiveData = tasks;
    public final ah<ChartData> chartData = new ah<>();
    public final LiveData<ChartData> chartDataLiveData = chartData;

    /**
     * statsType and dataOffset pick the chart period. loadChart reads them only when it is called,
     * so call it again after changing either.
     */
    public StatsType statsType = StatsType.Week;

    public int dataOffset;

    public StatisticsViewModel() {
        super(null, 1);

        getCompositeDisposable2().b(arguments.skinResources.observe().n(new jl4() {
            @Override
            public void e(Object obj) {
                StatisticsViewModel.this.tasks.j((Resource.CharacterSkinResource) obj);
            }
        }, Functions.d, Functions.b, Functions.c));

        cl4 cl = getCompositeDisposable2();
        TaskDao hd = arguments.database.taskDao();
        BaseDateTime today = new DateTime().g0();

        pv4.c(today, "DateTime.now().withTimeAtStartOfDay()");
        long startOfToday = today.v();
        BaseDateTime tomorrow = new DateTime().Q(1).g0();

        pv4.c(tomorrow, "DateTime.now().plusDays(1).withTimeAtStartOfDay()");
        long startOfTomorrow = tomorrow.v();
        // The upper bound is one below the next day's start value, so a range whose end is
        // inclusive does not take in tomorrow's first instant.
        cl.b(((TaskDaoImpl) hd).getTasksDueBetween(startOfToday, startOfTomorrow - 1).g(TodayStatsMapper.INSTANCE).p(qr4.c)
                .n(new TodayStatsConsumer<>(this), TodayStatsErrorConsumer.INSTANCE));

        loadChart();
    }

    /**
     * Works out the [from, to] range for the current type and offset and counts done, non-deleted
     * tasks in it. It builds one bar per bucket and posts a ChartData. On error it only logs, and
     * chartData keeps its previous value.
     */
    public final void loadChart() {
        long from;
        long to;
        long start;
        long end;
        DateTime dateTime = new DateTime();
        int typeOrdinal = statsType.ordinal();
        if (typeOrdinal != 0) {
            if (typeOrdinal != 1) {
                if (typeOrdinal != 2) {
                    // Only three ordinals exist. A new StatsType constant needs a branch here, in
                    // the bucketing mapper and in the title switch.
                    throw new NoWhenBranchMatchedException();
                }
                DateTime dateTime2 = new DateTime();

                BaseDateTime yearStart = dateTime2.d0(dateTime2.l().g().D(dateTime2.v(), 1)).g0().Y(dataOffset);
                pv4.c(yearStart, "DateTime.now().withDayOf\u2026y().plusYears(dataOffset)");
                start = yearStart.v();

                BaseDateTime nextYear = new DateTime(start).Y(1);
                pv4.c(nextYear, "DateTime(from).plusYears(1)");
                end = nextYear.v();
            } else {
                BaseDateTime monthStart = new DateTime().b0(1).g0().T(dataOffset);
                pv4.c(monthStart, "DateTime.now().withDayOf\u2026().plusMonths(dataOffset)");
                start = monthStart.v();
                BaseDateTime nextMonth = new DateTime(start).T(1);

                pv4.c(nextMonth, "DateTime(from).plusMonths(1)");
                end = nextMonth.v();
            }
            // The SQL compares with <=, so `to` must stop one below the next period's start.
            // Otherwise a task done exactly at that start is counted twice. For example, end 1000
            // gives to 999.
            to = end - 1;
            from = start;
        } else {

            pv4.c(dateTime, "today");
            // Step back to the configured first day of the week.
            BaseDateTime weekStart = dateTime.M((dateTime.j() - arguments.settings.firstDayOfWeek + 7) % 7).g0().U(dataOffset);
            pv4.c(weekStart, "today.minusDays(dayOffse\u2026y().plusWeeks(dataOffset)");
            from = weekStart.v();
            BaseDateTime nextWeek = new DateTime(from).U(1);
            pv4.c(nextWeek, "DateTime(from).plusWeeks(1)");
            to = nextWeek.v() - 1;

            dateTime.c0(1);
        }
        cl4 cl = getCompositeDisposable2();
        TaskDaoImpl hd = (TaskDaoImpl) arguments.database.taskDao();
        Objects.requireNonNull(hd);
        xk query = xk.g("SELECT * FROM task WHERE task_done_at IS NOT NULL AND task_done_at >= ? AND task_done_at <= ? AND task_is_deleted = 0", 2);
        // Binding indices follow the placeholder order: the lower bound first, then the upper.
        query.h(1, from);
        query.h(2, to);
        cl.b(al.b(new TaskListCallable(hd, query)).g(new ll4() {
            @Override
            public Object apply(Object obj) {
                List list = (List) obj;
                if (list == null) {
                    pv4.h("it");
                    throw null;
                }
                SparseIntArray sparseIntArray = new SparseIntArray();
                int i = 0;
                for (Object item : list) {
                    TaskEntity taskEntity = (TaskEntity) item;
                    // statsType is read again here, on the mapping thread. Buckets only line up
                    // with the queried range if the type has not changed since loadChart started.
                    int ordinal = StatisticsViewModel.this.statsType.ordinal();
                    if (ordinal == 0) {
                        int firstDay = StatisticsViewModel.this.arguments.settings.firstDayOfWeek;
                        b16 doneAt = taskEntity.getDoneAt();

                        if (doneAt == null) {
                            pv4.g();
                            throw null;
                        }
                        // Gives keys 1..7, matching the week loop below. For example, j()=2 and
                        // firstDay=7 gives (2-7+7)%7+1 = 3.
                        int day = ((doneAt.j() - firstDay) + 7) % 7 + 1;
                        // SparseIntArray.get returns 0 for a missing key, so the first hit in a
                        // bucket stores 1.
                        sparseIntArray.put(day, sparseIntArray.get(day) + 1);
                    } else if (ordinal == 1) {
                        b16 doneAt2 = taskEntity.getDoneAt();

                        if (doneAt2 == null) {
                            pv4.g();
                            throw null;
                        }
                        int dayOfMonth = doneAt2.g();
                        sparseIntArray.put(dayOfMonth, sparseIntArray.get(dayOfMonth) + 1);
                    } else if (ordinal == 2) {
                        b16 doneAt3 = taskEntity.getDoneAt();

                        if (doneAt3 == null) {
                            pv4.g();
                            throw null;
                        }
                        int month = doneAt3.x();
                        sparseIntArray.put(month, sparseIntArray.get(month) + 1);
                    }
                    // Counts every returned row, so doneTaskCount equals the list size even if no
                    // branch matched.
                    i++;
                }
                // Empty buckets still get a small bar so they stay visible.
                ArrayList<nl0> arrayList = new ArrayList<>();
                int ordinal2 = StatisticsViewModel.this.statsType.ordinal();
                if (ordinal2 == 0) {
                    for (int day = 1; day <= 7; day++) {
                        // The 0.3f floor only replaces a zero. A real count is always at least 1
                        // and stays as it is.
                        arrayList.add(new nl0(day, Math.max(sparseIntArray.get(day), 0.3f)));
                    }
                } else if (ordinal2 == 1) {
                    DateTime fromTime = new DateTime(from);

                    DateTime.Property dayProperty = new DateTime.Property(fromTime, fromTime.l().e());

                    pv4.c(dayProperty, "DateTime(from).dayOfMonth()");
                    int count = dayProperty.e().p(dayProperty.g());
                    // Adds one bar for each index from 1 to count. A count below 1 adds no bars.
                    if (1 <= count) {
                        int index = 1;
                        while (true) {
                            int next = index + 1;
                            arrayList.add(new nl0(index, Math.max(sparseIntArray.get(index), 0.3f)));
                            if (index == count) {
                                break;
                            }
                            index = next;
                        }
                    }
                } else if (ordinal2 == 2) {
                    DateTime fromTime2 = new DateTime(from);

                    DateTime.Property monthProperty = new DateTime.Property(fromTime2, fromTime2.l().A());
                    pv4.c(monthProperty, "DateTime(from).monthOfYear()");
                    int count2 = monthProperty.e().p(monthProperty.g());
                    if (1 <= count2) {
                        int index2 = 1;
                        while (true) {
                            int next2 = index2 + 1;
                            arrayList.add(new nl0(index2, Math.max(sparseIntArray.get(index2), 0.3f)));
                            if (index2 == count2) {
                                break;
                            }
                            index2 = next2;
                        }
                    }
                }
                ml0 dataSet = new ml0(arrayList, null);
                // The pair carries the data set and the total task count to the subscriber below.
                return new xp4<>(new fs4<>(dataSet, Integer.valueOf(i)));
            }
        }).p(qr4.c).n(new jl4() {
            @Override
            public void e(Object obj) {
                String title;
                fs4 pair = (fs4) obj;
                int ordinal = statsType.ordinal();
                if (ordinal != 0) {
                    if (ordinal != 1) {
                        if (ordinal == 2) {
                            title = o26.c("yyyy").j(arguments.settings.localeSetting.locale).c(from);
                        } else {
                            throw new NoWhenBranchMatchedException();
                        }
                    } else {
                        title = o26.c("yyyy MMM").j(arguments.settings.localeSetting.locale).c(from);
                    }
                } else {
                    // The week title shows both ends of the range. `to` is the last instant of the
                    // week, so it formats as the week's final day.
                    p26 formatter = o26.c("MM/dd").j(arguments.settings.localeSetting.locale);
                    title = formatter.c(from) + " - " + formatter.c(to);
                }
                ml0 dataSet = (ml0) pair.g;
                int doneTaskCount = ((Number) pair.h).intValue();
                ah<ChartData> chart = chartData;
                pv4.c(title, "title");

                StatsType type = statsType;
                DateTime fromDate = new DateTime(from);
                // A new ChartData is posted on every load, even when nothing changed.
                chart.j(new ChartData(title, type, doneTaskCount, dataSet, fromDate));
            }
        }, ErrorLogger.INSTANCE));
    }

    /**
     * loadChart and its mapper branch on these ordinals (0, 1, 2), so reordering the constants
     * changes which period is computed.
     */
    public enum StatsType {
        Week,
        Month,
        Year
    }

    public static final class ChartData {
        public final String title;

        public final StatsType type;

        public final int doneTaskCount;

        public final ml0 dataSet;

        public final DateTime from;

        /**
         * title, type and dataSet must not be null. `from` is not checked, and hashCode allows it
         * to be null.
         */
        public ChartData(String str, StatsType statsType, int i, ml0 dataSet, DateTime dateTime) {
            if (str == null) {
                pv4.h("title");
                throw null;
            } else if (statsType == null) {
                pv4.h("type");
                throw null;
            } else if (dataSet == null) {
                pv4.h("dataSet");
                throw null;
            } else {
                title = str;
                type = statsType;
                doneTaskCount = i;
                this.dataSet = dataSet;
                from = dateTime;
            }
        }

        public boolean equals(Object obj) {
            if (this != obj) {
                if (obj instanceof ChartData) {
                    ChartData stats = (ChartData) obj;
                    if (pv4.b(title, stats.title) && pv4.b(type, stats.type) && doneTaskCount == stats.doneTaskCount && pv4.b(dataSet, stats.dataSet) && pv4.b(from, stats.from)) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        public int hashCode() {
            String str = title;
            int i = 0;
            // Uses the usual 31-multiplier combination over all five fields, with 0 for null
            // fields. This keeps it consistent with equals.
            int hashCode = (str != null ? str.hashCode() : 0) * 31;

            StatsType statsType = type;
            int hashCode2 = (((hashCode + (statsType != null ? statsType.hashCode() : 0)) * 31) + doneTaskCount) * 31;

            ml0 set = dataSet;
            int hashCode3 = (hashCode2 + (set != null ? set.hashCode() : 0)) * 31;

            c16 instant = from;
            if (instant != null) {
                i = instant.hashCode();
            }
            return hashCode3 + i;
        }

        public String toString() {
            StringBuilder builder = StringHelper.builderOf("ChartData(title=");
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
     * Today's task counts. Equality is by value, so posting identical numbers yields an equal
     * object.
     */
    public static final class TodayStats {
        public final int total;

        public final int doneCount;


        public TodayStats(int total, int doneCount) {
            this.total = total;
            this.doneCount = doneCount;
        }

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
            // For example, total 2 and doneCount 3 give 2*31+3 = 65.
            return (total * 31) + doneCount;
        }

        public String toString() {
            return StringHelper.appendAndBuild(StringHelper.builderOf("TodayStats(total=").append(total).append(", doneCount="), doneCount, ")");
        }
    }
}
