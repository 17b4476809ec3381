/*
 * Builds a fixed sample of one routine's detail for July 2022 from hard-coded values. It uses the
 * context only to load the task name. The state is computed once, at construction, and exposed as
 * routineDetail.
 */
package com.fensalix.waterapp.feature.stats.routine.data

import android.content.Context

import com.fensalix.waterapp.core.R as CoreR

import org.joda.time.DateTime
import org.joda.time.LocalDate
import org.joda.time.YearMonth

import o.RepeatRule
import o.RoutineColors
import o.RoutineCompletion
import o.RoutineData
import o.RoutineDetailState
import o.RoutineTask
import o.WeekState

class FakeRoutineDetailData(context: Context) {

    val routineDetail = generateRoutineDetail(context)

    private fun generateRoutineDetail(context: Context): RoutineDetailState.Content {
        val routine = RoutineTask(
            name = context.getString(CoreR.string.premium_cta_repeat_task),
            color = RoutineColors.Palette.Preview.color,
            schedule = RepeatRule(
                RepeatRule.Period.Type.Week,
                intervalInDays = 1,
                startDays = (1..5).toList(),
            ),
            startTime = DateTime(2022, 7, 14, 9, 0),
            reminderEnabled = true,
        )
        val routineData = RoutineData(
            routine = routine,
        )
        val currentMonth = YearMonth(2022, 7)
        val currentWeek = WeekState(8, 7, 7)
        // Skips days where day % 7 is 2 or 3 (2, 3, 9, 10, 16, 17, 23, 24, 30, 31), which leaves
        // those days with no completion entry. Day 4 is partly completed, the remaining days 1
        // through 13 are completed, and days 14 onward are incomplete.
        val completionOverrides = (1..31)
            .filterNot { it % 7 == 2 || it % 7 == 3 }
            .associateWith {
                when (it) {
                    4 -> RoutineCompletion.PartiallyCompleted
                    in 1..13 -> RoutineCompletion.Completed
                    else -> RoutineCompletion.Incompleted
                }
            }
        return RoutineDetailState.Content(
            routineData,
            currentMonth,
            currentWeek,
            completionOverrides.mapKeys { (day, _) -> LocalDate(2022, 7, day) },
            38,
            emptyList(),
            monthStart = LocalDate(2022, 7, 1),
            isInFirstWeek = false,
        )
    }
}
