/*
 * Checks that StatisticsViewModel's week, month and year charts bucket done tasks into bars and
 * honour the week offset. The Rx io scheduler is replaced with one single-thread executor, so
 * submitting an empty task and waiting on it drains all earlier io work in order; chart() does
 * this and then idles the main looper to read the posted chart data. Each insert helper also adds
 * one open task that must never be counted, and tear-down drains the executor before closing and
 * clearing the database singleton.
 */
package com.fensalix.waterapp.feature.stats

import android.os.Looper
import com.fensalix.waterapp.AppHarness
import com.fensalix.waterapp.data.db.WaterDoDatabase
import com.fensalix.waterapp.data.db.entity.TaskEntity
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.joda.time.DateTime
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.Executors

@RunWith(RobolectricTestRunner::class)
class StatisticsViewModelTest {
    private val today = DateTime().withTimeAtStartOfDay()
    /** The week starts on Sunday (day 7), the settings' default. */
    private val weekStart = today.minusDays(today.dayOfWeek % 7)
    /**
     * A single thread runs tasks in the order submitted, which is what lets an empty submit serve
     * as a barrier.
     */
    private val io = Executors.newSingleThreadExecutor()

    @Before
    fun start() {
        // Installed before Koin starts, so every later use of Schedulers.io() runs on the
        // executor.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.from(io) }
        AppHarness.startKoin(RuntimeEnvironment.getApplication())
    }

    @After
    fun stop() {
        // Waits for queued database work before closing the database beneath it.
        io.submit {}.get()
        WaterDoDatabase.instance?.close()
        // Nulled so that the next test builds a new database instead of reusing a closed one.
        WaterDoDatabase.instance = null
        stopKoin()
        RxJavaPlugins.reset()
        io.shutdown()
    }

    private fun doneAt(vararg times: DateTime) {
        val dao = GlobalContext.get().koin.get<WaterDoDatabase>().taskDao()
        for (time in times) {
            // The extra 12 hours place each task at midday, away from any day boundary.
            dao.insertSingle(TaskEntity(title = "done", tagId = 1, doneAt = time.plusHours(12))).subscribeOn(Schedulers.io()).blockingGet()
        }
        // An open task with no done time must be ignored by every count.
        dao.insertSingle(TaskEntity(title = "open", tagId = 1)).subscribeOn(Schedulers.io()).blockingGet()
    }

    private fun chart(viewModel: StatisticsViewModel): StatisticsViewModel.ChartData {
        // Drains the io work first, then delivers the main-thread post of chartData.
        io.submit {}.get()
        shadowOf(Looper.getMainLooper()).idle()
        return viewModel.chartData.value!!
    }

    private fun bars(data: StatisticsViewModel.ChartData) = data.dataSet.values.map { it.y }

    @Test
    fun previousAndNextMoveTheWeek() {
        // One task falls on the Sunday of the previous week and one on the Wednesday of the next
        // week, three days after its Sunday.
        doneAt(weekStart.minusWeeks(1), weekStart.plusWeeks(1).plusDays(3))
        val viewModel = StatisticsViewModel()

        // With offset -1 the chart covers the week before; with +1, the week after.
        viewModel.dataOffset = -1
        viewModel.loadChart()
        val previous = chart(viewModel)
        viewModel.dataOffset = 1
        viewModel.loadChart()
        val next = chart(viewModel)

        assertEquals(weekStart.minusWeeks(1), previous.from)
        // The previous week has its task at index 0 and the next week at index 3; empty days show
        // 0.3.
        assertEquals(listOf(1f, 0.3f, 0.3f, 0.3f, 0.3f, 0.3f, 0.3f), bars(previous))
        assertEquals(weekStart.plusWeeks(1), next.from)
        assertEquals(listOf(0.3f, 0.3f, 0.3f, 1f, 0.3f, 0.3f, 0.3f), bars(next))
    }

    @Test
    fun monthTabSumsByDay() {
        val monthStart = today.withDayOfMonth(1)
        // Day 1 and day 10 twice count; the day before the month falls outside it.
        doneAt(monthStart, monthStart.plusDays(9), monthStart.plusDays(9), monthStart.minusDays(1))
        val viewModel = StatisticsViewModel()

        viewModel.statsType = StatisticsViewModel.StatsType.Month
        viewModel.loadChart()
        val data = chart(viewModel)

        // One bar per day of the current month: for example, 30 bars in April with index 0 at 1
        // and index 9 at 2, and 0.3 elsewhere.
        val expected = MutableList(monthStart.dayOfMonth().maximumValue) { 0.3f }
        expected[0] = 1f
        expected[9] = 2f
        assertEquals(expected, bars(data))
        // Three done tasks, excluding both the prior-month task and the open one.
        assertEquals(3, data.doneTaskCount)
    }

    @Test
    fun yearTabSumsByMonth() {
        val yearStart = today.withDayOfYear(1)
        // January 1 gives bar 0; two tasks in May give bar 4 the value 2; December 31 of the
        // previous year is excluded.
        doneAt(yearStart, yearStart.plusMonths(4), yearStart.plusMonths(4).plusDays(20), yearStart.minusDays(1))
        val viewModel = StatisticsViewModel()

        viewModel.statsType = StatisticsViewModel.StatsType.Year
        viewModel.loadChart()
        val data = chart(viewModel)

        assertEquals(listOf(1f, 0.3f, 0.3f, 0.3f, 2f, 0.3f, 0.3f, 0.3f, 0.3f, 0.3f, 0.3f, 0.3f), bars(data))
        assertEquals(3, data.doneTaskCount)
        // The year chart's title is just the year number.
        assertEquals(yearStart.year.toString(), data.title)
    }
}
