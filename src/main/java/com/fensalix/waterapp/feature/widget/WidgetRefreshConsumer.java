/*
 * The success callback of TaskWidgetProvider.refreshTasks, run on the main thread. It refills the
 * static widgetTasks list in place, then asks AppWidgetManager to refresh the task list of each
 * placed widget of that provider. That makes each TaskListFactory call onDataSetChanged and
 * refilter the new data.
 */
package com.fensalix.waterapp.feature.widget;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;

import com.fensalix.waterapp.R;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.Consumer;

// Stores the loaded tasks and tells every widget instance to reload its list.
public final class WidgetRefreshConsumer<T> implements Consumer {
    public final Context context;

    @Override
    public void accept(Object value) {
        List tasks = (List)value;
        ArrayList widgetTasks = TaskWidgetProvider.widgetTasks;
        // Cleared and refilled rather than replaced, because TaskListFactory reads this one static
        // list object.
        widgetTasks.clear();
        widgetTasks.addAll(tasks);
        AppWidgetManager manager = AppWidgetManager.getInstance(this.context);
        int[] appWidgetIds = manager.getAppWidgetIds(new ComponentName(this.context, TaskWidgetProvider.class));

        for (int appWidgetId : appWidgetIds) {
            manager.notifyAppWidgetViewDataChanged(appWidgetId, R.id.lv_widget_tasks);
        }

    }

    public WidgetRefreshConsumer(Context context) {
        this.context = context;
    }
}
