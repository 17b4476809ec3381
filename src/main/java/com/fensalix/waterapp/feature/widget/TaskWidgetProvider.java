/*
 * Drives a home-screen task-list widget. onUpdate builds a RemoteViews for each widget id, with a
 * header, an add button, four tab buttons and a list whose rows come from
 * TaskWidgetRemoteViewsService. Each click is a broadcast back to this provider, made by
 * WidgetIntentFactory and tagged with the widget id. Two static collections tie the parts
 * together: tabSelections holds the chosen tab for each widget, and widgetTasks holds the loaded
 * tasks; the list factory reads both. refreshTasks loads tasks off the main thread and hands them
 * to WidgetRefreshConsumer, which refills widgetTasks and tells every widget to reload its list.
 */
package com.fensalix.waterapp.feature.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.widget.RemoteViews;

import androidx.appcompat.content.res.AppCompatResources;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.fensalix.waterapp.R;
import com.fensalix.waterapp.data.db.WaterDoDatabase;
import com.fensalix.waterapp.data.db.entity.Task;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.math.MathKt;
import kotlin.reflect.KProperty;
import kotlin.jvm.internal.Intrinsics;
import org.koin.core.Koin;

import app.core.ScreenUtils;
import app.core.TaskDaoImpl;
import app.core.TaskWidgetReceiver;

import org.joda.time.LocalDate;
import org.joda.time.base.BaseDateTime;
import org.koin.core.KoinComponent;
import org.koin.core.context.GlobalContext;

public final class TaskWidgetProvider extends TaskWidgetReceiver implements KoinComponent {

    public static final WidgetIntentFactory Companion = new WidgetIntentFactory(null);
    /**
     * Filled only by WidgetRefreshConsumer and read by TaskListFactory.onDataSetChanged. It stays
     * the same list object, so both always see the current contents.
     */
    public static final ArrayList<Task> widgetTasks = new ArrayList<>();


    /**
     * Built by LazyKt.lazy, so the Koin lookup runs once, on the first getValue from refreshTasks
     * or updateEmptyState, and not in the constructor.
     */
    public final Lazy databaseLazy;
    public final Lazy taskOperatorLazy;
    /**
     * Holds the subscription of every database query started by refreshTasks and updateEmptyState.
     */
    public final CompositeDisposable disposables;
    public TaskWidgetProvider(){
        this.databaseLazy = LazyKt.lazy(() -> new DatabaseFactory(GlobalContext.get().getKoin().getRootScope(), null, null).invoke());

        this.taskOperatorLazy = LazyKt.lazy(() -> new SettingsFactory(GlobalContext.get().getKoin().getRootScope(), null, null).invoke());

        this.disposables = new CompositeDisposable();
    }


    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        // Each widget id gets its own views and its own PendingIntents, because every request code
        // includes the id.
        for (int appWidgetId : appWidgetIds) {
            RemoteViews widgetView = this.createRemoteViews(context);


            // Mask 8 keeps the action, since 8 & 4 is 0. The header row and its title send the
            // same action_open_app broadcast.
            widgetView.setOnClickPendingIntent(R.id.ll_widget_header, WidgetIntentFactory.pendingIntent(Companion, context, appWidgetId, "action_open_app", null, 8));

            widgetView.setTextViewText(R.id.tv_widget_header, context.getString(R.string.app_name));
            widgetView.setOnClickPendingIntent(R.id.tv_widget_header, WidgetIntentFactory.pendingIntent(Companion, context, appWidgetId, "action_open_app", null, 8));

            Drawable drawable = AppCompatResources.getDrawable(context, R.drawable.ic_icon_plus);
			// A missing drawable stops the update with a NullPointerException instead of going on
			// with nothing to draw.
			if (drawable == null) Intrinsics.throwNpe();

            int intrinsicWidth = drawable.getIntrinsicWidth();
            int width;
            // Bitmap.createBitmap rejects a width or height of 0 or less, so both fall back to 1.
            // Only the width case is reported to Crashlytics.
            if (intrinsicWidth > 0) {
                width = intrinsicWidth;
            } else {
                FirebaseCrashlytics.getInstance().recordException(new RuntimeException("0 width of vector bitmap"));
                width = 1;
            }

            int intrinsicHeight = drawable.getIntrinsicHeight();
            int height = intrinsicHeight > 0 ? intrinsicHeight : 1;
            // The vector is rasterized at its intrinsic size and sent to the widget as pixels
            // through setImageViewBitmap.
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
            widgetView.setImageViewBitmap(R.id.iv_widget_add_task, bitmap);

            widgetView.setOnClickPendingIntent(R.id.iv_widget_add_task, WidgetIntentFactory.pendingIntent(Companion, context, appWidgetId, "action_add_task", null, 8));

            widgetView.setTextViewText(R.id.btn_widget_all, context.getString(R.string.all_tasks));
            Bundle extra = new Bundle();
            // The four tab intents share the widget id and action, so only this extra tells them
            // apart. bundleHash turns it into "extra_tab".hashCode() ^ 0, ^ 1, ^ 2 or ^ 3, which
            // gives each tab its own request code.
            extra.putInt("extra_tab", 0);
            PendingIntent clickIntent = Companion.createBroadcast(context, appWidgetId, "action_select_tab", extra);
            widgetView.setOnClickPendingIntent(R.id.btn_widget_all, clickIntent);

            widgetView.setTextViewText(R.id.btn_widget_today, context.getString(R.string.today));
            Bundle extra2 = new Bundle();
            extra2.putInt("extra_tab", 1);
            PendingIntent clickIntent2 = Companion.createBroadcast(context, appWidgetId, "action_select_tab", extra2);
            widgetView.setOnClickPendingIntent(R.id.btn_widget_today, clickIntent2);

            widgetView.setTextViewText(R.id.btn_widget_scheduled, context.getString(R.string.pending_tasks));
            Bundle extra3 = new Bundle();
            extra3.putInt("extra_tab", 2);
            PendingIntent clickIntent3 = Companion.createBroadcast(context, appWidgetId, "action_select_tab", extra3);
            widgetView.setOnClickPendingIntent(R.id.btn_widget_scheduled, clickIntent3);

            widgetView.setTextViewText(R.id.btn_widget_no_due_date, context.getString(R.string.no_due_date));
            Bundle extra4 = new Bundle();
            extra4.putInt("extra_tab", 3);
            PendingIntent clickIntent4 = Companion.createBroadcast(context, appWidgetId, "action_select_tab", extra4);
            widgetView.setOnClickPendingIntent(R.id.btn_widget_no_due_date, clickIntent4);


            // A widget with no stored tab starts on 0, the All tab.
            Integer selectedTab = tabSelections.get(appWidgetId);

            // setupTabs also writes the tab back into tabSelections, pushes a partial update,
            // starts a refresh and sets the empty-state text, all before the full update below.
            setupTabs(context, widgetView, appWidgetId, selectedTab != null ? selectedTab : 0);

            // Mask 12 has the 4 bit set, so the template's action is null. Intent.fillIn copies an
            // action only into an intent that has none, so each row's fill-in intent can supply
            // its own action and extra_task_id.
            widgetView.setPendingIntentTemplate(R.id.lv_widget_tasks, WidgetIntentFactory.pendingIntent(Companion, context, appWidgetId, null, null, 12));
            // android.R.id.empty is shown in place of the list while the adapter reports a count
            // of 0.
            widgetView.setEmptyView(R.id.lv_widget_tasks, android.R.id.empty);
            Intent intent = new Intent(context, TaskWidgetRemoteViewsService.class);
            // Intent.filterEquals ignores extras, so this per-widget data URI is what keeps the
            // service intents of two widgets apart. Without it, the widgets would share one list
            // factory.
            intent.setData(Uri.parse("data://widgetid/" + appWidgetId));
            // onGetViewFactory reads this extra. It uses -1 when the extra is missing.
            intent.putExtra("appWidgetId", appWidgetId);
            widgetView.setRemoteAdapter(R.id.lv_widget_tasks, intent);


            // Loads the tasks again. WidgetRefreshConsumer then refreshes the lists of every
            // widget of this provider, not only this one.
            refreshTasks(context);
            // A full update, which replaces everything that the partial updates inside setupTabs
            // pushed earlier.
            appWidgetManager.updateAppWidget(appWidgetId, widgetView);
        }
    }

    public final RemoteViews createRemoteViews(Context context) {
        // A new, empty RemoteViews for each call. Callers set every view action they need on it.
        return new RemoteViews(context.getPackageName(), R.layout.widget_task_list);
    }


    @Override
    public Koin getKoin() {
        // The same global Koin that the two lazy fields use.
        return org.koin.core.context.GlobalContext.get().getKoin();
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);
        // Removing the ids keeps deleted widgets out of the static map. A later widget that gets
        // the same id starts again on tab 0.
        if (appWidgetIds != null) {
            int[] ids = appWidgetIds;
            int count = appWidgetIds.length;

            for(int index = 0; index < count; ++index) {
                int appwWidgetId = ids[index];
                tabSelections.remove(appwWidgetId);
            }
        }

    }

    // 設定
    public final void setupTabs(Context context, RemoteViews widget, int appWidgetId, int tabIndex) {
        // Stored first, so the onDataSetChanged that follows refreshTasks filters the list by this
        // tab.
        tabSelections.put(appWidgetId, tabIndex);
        int[] tabs = new int[]{R.id.btn_widget_all, R.id.btn_widget_today, R.id.btn_widget_scheduled, R.id.btn_widget_no_due_date};
        int index = 0;

        for(int count = tabs.length; index < count; ++index) {
            int textView = tabs[index];
            // All four labels are dimmed first; the selected one is then drawn in a stronger
            // black.
            widget.setTextColor(textView, Color.parseColor("#4D000000"));
        }

        int selectedTab;
        // Any value other than 1, 2 or 3, including 0 and values outside the range, highlights the
        // All tab.
        switch(tabIndex) {
            case 1:
            selectedTab = R.id.btn_widget_today;
            break;
            case 2:
            selectedTab = R.id.btn_widget_scheduled;
            break;
            case 3:
            selectedTab = R.id.btn_widget_no_due_date;
            break;
            default:
            selectedTab = R.id.btn_widget_all;
        }

        widget.setTextColor(selectedTab, Color.parseColor("#99000000"));


        Bundle options = AppWidgetManager.getInstance(context).getAppWidgetOptions(appWidgetId);
        // Bundle.getInt returns 0 for a missing key, so a widget without size options takes the
        // 1-pixel fallback below.
        int totalWidgetWidth = ScreenUtils.dpToPx(options.getInt("appWidgetMinWidth"), context);
        int bitmapWidth;
        if (totalWidgetWidth > 0) {
            bitmapWidth = totalWidgetWidth;
        } else {
            FirebaseCrashlytics.getInstance().recordException(new RuntimeException("0 width of tab bitmap"));
            bitmapWidth = 1;
        }

        // A strip 6 dp high, placed behind the tab labels as their underline.
        Bitmap tabBackground = Bitmap.createBitmap(bitmapWidth, ScreenUtils.dpToPx(6.0F, context), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(tabBackground);
        Paint normalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        normalPaint.setColor(Color.parseColor("#26000000"));
        normalPaint.setStrokeWidth(ScreenUtils.dpToPx(2.0F, context));
        Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        selectedPaint.setColor(Color.parseColor("#26000000"));
        // Both paints use the same color. The notch sides use a 1 dp stroke, half the 2 dp
        // underline.
        selectedPaint.setStrokeWidth(ScreenUtils.dpToPx(1.0F, context));
        // Each tab gets a quarter of the width. The integer division drops the remainder: 502 px
        // gives 125 px per tab, leaving 2 px undrawn on the right.
        float triangleWidth = (float)(bitmapWidth / 4);

        // Underline every tab; the selected one gets a triangular notch pointing up.
        for(int i = 0; i < 4; ++i) {
            if (i == tabIndex) {
                Resources resources = context.getResources();
                // The notch's half-width at its base is 8 dp. At density 2.0 that is 16 px; with
                // 125-px tabs and tabIndex 1, startX is 125 and midX 187.5. The underline then
                // runs from 125 to 171.5, rises to the apex at (187.5, 0), falls back to 203.5 and
                // goes on to 250.
                int triangleHeight = MathKt.roundToInt(resources.getDisplayMetrics().density * 8.0F);
                float startX = (float)i * triangleWidth;
                float midX = triangleWidth / (float)2 + startX;
                // y is the bitmap height, its bottom edge, so only the upper half of each
                // underline stroke lands inside the bitmap.
                canvas.drawLine(startX, (float)tabBackground.getHeight(), midX - (float)triangleHeight, (float)tabBackground.getHeight(), normalPaint);
                canvas.drawLine(midX - (float)triangleHeight, (float)tabBackground.getHeight(), midX, 0.0F, selectedPaint);
                canvas.drawLine(midX, 0.0F, midX + (float)triangleHeight, (float)tabBackground.getHeight(), selectedPaint);
                canvas.drawLine(midX + (float)triangleHeight, (float)tabBackground.getHeight(), triangleWidth * (float)(i + 1), (float)tabBackground.getHeight(), normalPaint);
            } else {
                // Each unselected underline stops 1 px short of the next tab. Tab 0 runs from 0 to
                // 124, which leaves a small gap between the segments.
                canvas.drawLine((float)i * triangleWidth, (float)tabBackground.getHeight(), (float)(i + 1) * triangleWidth - (float)1, (float)tabBackground.getHeight(), normalPaint);
            }
        }

        widget.setImageViewBitmap(R.id.iv_widget_tab_background, tabBackground);
        // Pushes the new tab colors and underline at once. The list filter and empty text follow
        // from the next two calls.
        this.updateWidget(widget, context, appWidgetId);
        this.refreshTasks(context);
        this.updateEmptyState(context, widget, appWidgetId, tabIndex);
    }
    public final void updateEmptyState(Context context, RemoteViews widget, int appWidgetId, int tabIndex) {
        String emptyText;
        // Every tab except 1 shows the same text. Tab 1 queries the tasks due today to choose its
        // text.
        if (tabIndex != 1) {
            emptyText = context.getString(R.string.empty_pending_tasks);
            widget.setTextViewText(R.id.tv_widget_no_task, emptyText);
            this.updateWidget(widget, context, appWidgetId);
        } else {
            // Joda's default time zone fixes the range: from today's first millisecond to one
            // millisecond before tomorrow's start, so a task due at 23:59:59.999 still counts.
            BaseDateTime startOfDay = (new LocalDate()).toDateTimeAtStartOfDay();
            long startMillis = startOfDay.getMillis();
            BaseDateTime endOfDay = (new LocalDate()).plusDays(1).toDateTimeAtStartOfDay();
            long endMillis = endOfDay.getMillis() - 1L;
            CompositeDisposable composite = this.disposables;
            Lazy database = this.databaseLazy;
            // The query runs on an IO thread. The callback runs on the main thread, where it uses
            // the captured widget, context and appWidgetId.
            composite.add(((TaskDaoImpl)((WaterDoDatabase)database.getValue()).taskDao()).getTasksDueBetween(startMillis, endMillis)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer() {
                        @Override
                        public void accept(Object it) {
                            List tasks = (List)it;
                            String todayText;
                            // isEmpty() ^ true simply means the list is not empty. Tasks due today
                            // pick empty_today; none pick empty_today_no_tasks.
                            if (((Collection)tasks).isEmpty() ^ true) {
                                todayText = context.getString(R.string.empty_today);
                                widget.setTextViewText(R.id.tv_widget_no_task, todayText);
                            } else {
                                todayText = context.getString(R.string.empty_today_no_tasks);
                                widget.setTextViewText(R.id.tv_widget_no_task, todayText);
                            }

                            TaskWidgetProvider provider = TaskWidgetProvider.this;
                            // The result arrives after setupTabs has already pushed its updates,
                            // so the text needs one more partial update.
                            provider.updateWidget(widget, context, appWidgetId);
                        }
                    }, EmptyStateErrorConsumer.INSTANCE));
        }
    }
    // 更新 Widget
    public final void updateWidget(RemoteViews widget, Context context, int appWidgetId) {
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        // partiallyUpdateAppWidget merges only the actions recorded in this RemoteViews into the
        // widget's current views; it does not replace them.
        manager.partiallyUpdateAppWidget(appWidgetId, widget);
    }
    // 刷新
    public final void refreshTasks(Context context) {
        CompositeDisposable composite = this.disposables;
        Lazy database = this.databaseLazy;
        // Loads the active tasks with their tags. On success WidgetRefreshConsumer replaces
        // widgetTasks; on error IgnoreErrorConsumer drops the failure.
        composite.add(((TaskDaoImpl)((WaterDoDatabase)database.getValue()).taskDao()).getActiveTasksWithTags().subscribeOn(
                Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new WidgetRefreshConsumer<>(context), IgnoreErrorConsumer.INSTANCE));
    }

    public static final KProperty[] $$delegatedProperties = new KProperty[]{ Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(TaskWidgetProvider.class), "database", "getDatabase()Lcom/fensalix/waterapp/data/db/WaterDoDatabase;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(TaskWidgetProvider.class), "taskOperator", "getTaskOperator()Lcom/fensalix/waterapp/feature/task/TaskOperator;"))};
    /**
     * Maps each widget id to a tab from 0 to 3. setupTabs writes it, onDeleted removes entries,
     * and onUpdate and TaskListFactory read it.
     */
    public static final HashMap<Integer, Integer> tabSelections = new HashMap();


    public final Integer getAppWidgetId(Intent intent) {
        int extraId = intent.getIntExtra("appWidgetId", -1);
        // Only positive ids pass. A missing extra (-1) or an id of 0 returns null.
        Integer appWidgetId = extraId > 0 ? (int)extraId : null;


        return appWidgetId;
    }

    /**
     * Builds explicit intents back to TaskWidgetProvider, each carrying the widget id.
     * TaskListFactory uses createIntent for its row fill-in intents too.
     */
    public static final class WidgetIntentFactory  {

        public final Intent createIntent(Context context, int appWidgetId, String action, Bundle extras) {
            Intent intent = new Intent(context, TaskWidgetProvider.class);
            intent.setAction(action);
            if (extras != null) {
                intent.putExtras(extras);
            }

            // Put after the extras, so an "appWidgetId" key inside the extras is overwritten by
            // the real id.
            intent.putExtra("appWidgetId", appWidgetId);
            return intent;
        }

        public final PendingIntent createBroadcast(Context context, int appWidgetId, String action, Bundle extras) {

            // PendingIntents match on Intent.filterEquals plus the request code, and extras don't
            // count. Folding the id, the action and the extras' hash into the code keeps, for
            // example, the four tab buttons from sharing one PendingIntent.
            int requestCode = Arrays.hashCode(new Object[]{appWidgetId, action, bundleHash(extras)});
            // FLAG_UPDATE_CURRENT reuses a matching PendingIntent and replaces its extras with the
            // new ones.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, requestCode, createIntent(context, appWidgetId, action, extras), PendingIntent.FLAG_UPDATE_CURRENT);
            return pendingIntent;
        }

        // Bit 4 of the mask drops the action; the extras are never passed on.
        public static PendingIntent pendingIntent(WidgetIntentFactory factory, Context context, int appWidgetId, String action, Bundle extras, int mask) {
            int bundleMask = mask & 8;
            // With mask 8 the action passes through; with mask 12, since 12 & 4 is 4, it becomes
            // null.
            return factory.createBroadcast(context, appWidgetId, (mask & 4) != 0 ? null : action, null);
        }

        public WidgetIntentFactory(DefaultConstructorMarker $constructor_marker) {
        }

        /**
         * The sum of key and value hashes does not depend on key order. A null bundle gives 0, and
         * int overflow just wraps around.
         */
        private static int bundleHash(Bundle extras) {
            if (extras == null) return 0;
            int hash = 0;
            for (String key : extras.keySet()) {
                hash += Objects.hashCode(key) ^ Objects.hashCode(extras.get(key));
            }
            return hash;
        }
    }
}
