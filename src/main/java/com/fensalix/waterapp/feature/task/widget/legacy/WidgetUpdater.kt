/*
 * Asks the task list widget to redraw by sending an explicit update broadcast to
 * TaskListWidgetProvider.
 */
package com.fensalix.waterapp.feature.task.widget.legacy

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent

class WidgetUpdater(private val context: Context) {
    fun sendUpdate() {
        context.sendBroadcast(Intent(context, TaskListWidgetProvider::class.java).apply {
            action = AppWidgetManager.ACTION_APPWIDGET_UPDATE
            // The ids are read at send time, so every placed instance is updated. When no widget
            // is placed, the array is empty.
            val ids = AppWidgetManager.getInstance(context)
                    .getAppWidgetIds(ComponentName(context, TaskListWidgetProvider::class.java))
            putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids)
        })
    }
}
