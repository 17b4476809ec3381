/*
 * Supplies the remote-views factory for the task list widget. Each request builds a new
 * TaskWidgetContainer for the widget id in the intent, with the application context and
 * dependencies resolved through Koin.
 */
package com.fensalix.waterapp.feature.task.widget.legacy

import android.appwidget.AppWidgetManager
import android.content.Intent
import android.widget.RemoteViewsService
import common.BaseRemoteViewsService
import common.TaskWidgetContainer
import org.koin.android.ext.android.get

class TaskWidgetRemoteViewsService : BaseRemoteViewsService() {
    override fun onGetViewFactory(intent: Intent): RemoteViewsService.RemoteViewsFactory {
        // An intent without this extra gives -1, which is passed on without a check.
        val appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1)
        return TaskWidgetContainer(
                appContext = applicationContext,
                userManager = get(),
                getWidgetSelectedTabIdUseCase = get(),
                appWidgetId = appWidgetId
        )
    }
}
