/*
 * Room database declaration that exposes one abstract accessor per DAO, whose implementations Room
 * generates. Callers reach each group of task tables only through these accessors. The companion
 * keeps a @Volatile slot, so a stored instance is visible across threads.
 */
package com.fensalix.waterapp.feature.task.data.db

import androidx.room.RoomDatabase
import o.GreatTaskDao
import o.TaskCategoryDao
import o.TaskDao
import o.TaskPlanDao
import o.TaskRecordDao
import o.TaskReminderDao
import o.TaskStatisticsDao
import o.TaskSyncDao
import o.TaskTagDao

abstract class WaterDoDatabase : RoomDatabase() {
  abstract fun taskDao(): TaskDao

  abstract fun taskTagDao(): TaskTagDao

  abstract fun taskReminderDao(): TaskReminderDao

  abstract fun taskRecordDao(): TaskRecordDao

  abstract fun taskPlanDao(): TaskPlanDao

  abstract fun taskStatisticsDao(): TaskStatisticsDao

  abstract fun taskSyncDao(): TaskSyncDao

  abstract fun taskCategoryDao(): TaskCategoryDao

  abstract fun greatTaskDao(): GreatTaskDao

  companion object {
    @Volatile
    private var instance: WaterDoDatabase? = null
  }
}
