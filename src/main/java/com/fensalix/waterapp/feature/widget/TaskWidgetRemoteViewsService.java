/*
 * Supplies the rows of the widget's task list. onGetViewFactory reads the widget id from the
 * intent and AppSettings from Koin's root scope, then returns a TaskListFactory for that id. On
 * each onDataSetChanged the factory filters TaskWidgetProvider.widgetTasks by the tab stored for
 * its widget in tabSelections, sorts the result with TaskOrderComparator, and keeps it in
 * filteredTasks. getCount, getItemId and getViewAt read only that list, so rows change only after
 * a data-changed notification such as the one WidgetRefreshConsumer sends. Each row draws a
 * colored ring, the title, an optional date and time, and two fill-in intents that the provider's
 * template completes.
 */
package com.fensalix.waterapp.feature.widget;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.fensalix.waterapp.R;
import com.fensalix.waterapp.data.db.entity.Task;

import java.util.ArrayList;

import app.core.AppSettings;
import app.core.TaskOrderComparator;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Reflection;
import kotlin.math.MathKt;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;
import org.joda.time.base.AbstractDateTime;
import org.joda.time.format.DateTimeFormat;
import org.koin.android.ext.android.ComponentCallbackExtKt;

public final class TaskWidgetRemoteViewsService extends RemoteViewsService {
    @Override
    public RemoteViewsService.RemoteViewsFactory onGetViewFactory(Intent intent) {
        // A missing extra gives -1. No tab is stored under that id, so that factory always falls
        // back to tab 0.
        int appWidgetId = intent.getIntExtra("appWidgetId", -1);
        AppSettings settings = (AppSettings)ComponentCallbackExtKt.getKoin(this).getRootScope().get(Reflection.getOrCreateKotlinClass(AppSettings.class), null, null);
        return new TaskListFactory(this, settings, appWidgetId);
    }

    public static final class TaskListFactory implements RemoteViewsService.RemoteViewsFactory {
        public final Context context;
        public final AppSettings settings;
        public final int appWidgetId;
        /**
         * Rebuilt in place on each onDataSetChanged. getCount, getItemId and getViewAt all index
         * into this one list, so their positions agree between notifications.
         */
        public final ArrayList<Task> filteredTasks;

        @Override
        public RemoteViews getViewAt(int position) {
            // The position must be below getCount; any other value makes get throw.
            Task task = this.filteredTasks.get(position);
            RemoteViews widgetView = new RemoteViews(this.context.getPackageName(), R.layout.widget_task_item);
            Resources resources = this.context.getResources();
            // The ring is 24 dp square with a 2 dp stroke. At density 2.0: 48 px, a 4 px stroke, a
            // center of 24 and a radius of 20. The stroke, centered on that radius, spans 18 to 22
            // px from the center, which leaves a 2 px margin.
            int imageSize = MathKt.roundToInt(resources.getDisplayMetrics().density * 24.0F);
            Resources resources2 = this.context.getResources();
            int lineWidth = MathKt.roundToInt(resources2.getDisplayMetrics().density * 2.0F);
            Bitmap circleBitmap = Bitmap.createBitmap(imageSize, imageSize, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(circleBitmap);
            float center = imageSize / 2.0F;
            float strokeWidth = (float)lineWidth;
            Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
            p.setStyle(Paint.Style.STROKE);
            p.setStrokeWidth(strokeWidth);
            p.setColor(task.getTag().getTagColor().argb);
            canvas.drawCircle(center, center, center - strokeWidth, p);
            widgetView.setImageViewBitmap(R.id.img_widget_task_item_dot, circleBitmap);
            widgetView.setTextViewText(R.id.tv_widget_task_item_title, task.getTitle());
            if (task.isDueDateSet()) {
                // The time is shown only when a due date is set and the reminder is enabled.
                widgetView.setViewVisibility(R.id.ll_widget_task_item_date, View.VISIBLE);
                // The date uses the app's language setting from AppSettings, not the device
                // locale.
                widgetView.setTextViewText(R.id.tv_widget_task_item_date, DateTimeFormat.shortDate().withLocale(this.settings.language.getLocale()).print(task.getDateValues().getDueDateTime()));
                if (task.isRemindEnabled()) {
                    widgetView.setViewVisibility(R.id.tv_widget_task_item_time, View.VISIBLE);
                    // "HH:mm" prints 15:05; "a hh:mm" puts the AM/PM marker first, as in PM 03:05.
                    String pattern = this.settings.use24HourFormat() ? "HH:mm" : "a hh:mm";
                    widgetView.setTextViewText(R.id.tv_widget_task_item_time, DateTimeFormat.forPattern(pattern).withLocale(this.settings.language.getLocale()).print(task.getDateValues().getDueDateTime()));
                } else {
                    widgetView.setViewVisibility(R.id.tv_widget_task_item_time, View.GONE);
                }
            } else {
                widgetView.setViewVisibility(R.id.ll_widget_task_item_date, View.GONE);
            }

            TaskWidgetProvider.WidgetIntentFactory Companion = TaskWidgetProvider.Companion;
            Bundle viewExtras = new Bundle();
            viewExtras.putLong("extra_task_id", task.getId());
            // Tapping the row sends action_view_task with the task id; tapping the ring sends
            // action_complete_task. Both reach the provider through the template set on the list.
            widgetView.setOnClickFillInIntent(R.id.ll_widget_task_item_root, Companion.createIntent(this.context, this.appWidgetId, "action_view_task", viewExtras));
            Bundle completeExtras = new Bundle();
            completeExtras.putLong("extra_task_id", task.getId());
            widgetView.setOnClickFillInIntent(R.id.img_widget_task_item_dot, Companion.createIntent(this.context, this.appWidgetId, "action_complete_task", completeExtras));
            return widgetView;
        }

        @Override
        public void onCreate() {
        }

        @Override
        public void onDataSetChanged() {
            // The list is rebuilt from scratch on each call. Indexes without a case, including 0,
            // keep every task.
            this.filteredTasks.clear();
            Iterable<Task> tasks = TaskWidgetProvider.widgetTasks;
            Integer selectedTab = TaskWidgetProvider.tabSelections.get(this.appWidgetId);
            // A widget with no stored tab shows all tasks.
            int tabIndex = selectedTab == null ? 0 : selectedTab;

            switch (tabIndex) {
                case 1: {
                    // Due today or already overdue
                    LocalDate today = new LocalDate();
                    ArrayList<Task> dueTasks = new ArrayList<>();

                    for (Task task : tasks) {
                        boolean matches;
                        DateTime dueAt = task.getDueAt();
                        // The date is compared in the due time's own zone. A task due later today
                        // matches here even though it is still in the future.
                        if (dueAt != null && dueAt.toLocalDate().isEqual(today)) {
                            matches = true;
                        } else {
                            AbstractDateTime dueAt2 = task.getDueAt();
                            // Catches overdue tasks from earlier days. A task due yesterday at
                            // 18:00 is not today, but it is before now, so it matches.
                            matches = dueAt2 != null && dueAt2.isBeforeNow();
                        }

                        if (matches) {
                            dueTasks.add(task);
                        }
                    }

                    tasks = dueTasks;
                    break;
                }
                case 2: {
                    ArrayList<Task> upcomingTasks = new ArrayList<>();

                    for (Task task : tasks) {
                        AbstractDateTime dueAt = task.getDueAt();
                        // The check is strictly after the current instant. A task due today at
                        // 23:00, checked at 10:00, appears in both tab 1 and tab 2.
                        if (dueAt != null && dueAt.isAfterNow()) {
                            upcomingTasks.add(task);
                        }
                    }

                    tasks = upcomingTasks;
                    break;
                }
                case 3: {
                    ArrayList<Task> undatedTasks = new ArrayList<>();

                    for (Task task : tasks) {
                        // The undated tab tests isDueDateSet, not whether getDueAt is null.
                        if (!task.isDueDateSet()) {
                            undatedTasks.add(task);
                        }
                    }

                    tasks = undatedTasks;
                    break;
                }
            }

            // sortedWith returns a new, stably sorted list, so tasks the comparator ranks as equal
            // keep their order from widgetTasks.
            this.filteredTasks.addAll(CollectionsKt.sortedWith(tasks, new TaskOrderComparator<>()));
        }

        @Override
        public void onDestroy() {
        }

        @Override
        public RemoteViews getLoadingView() {
            // With null, the host shows its default loading view while rows are built.
            return null;
        }

        @Override
        public int getViewTypeCount() {
            return 1;
        }

        @Override
        public long getItemId(int position) {
            // The task id is the item id, and hasStableIds returns true, so the host can match
            // rows to the same task across refreshes.
            return this.filteredTasks.get(position).getId();
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public int getCount() {
            return this.filteredTasks.size();
        }

        public TaskListFactory(Context context, AppSettings settings, int appWidgetId) {
            this.context = context;
            this.settings = settings;
            this.appWidgetId = appWidgetId;
            this.filteredTasks = new ArrayList<>();
        }
    }
}
