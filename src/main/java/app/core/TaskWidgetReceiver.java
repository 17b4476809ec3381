/*
 * Widget receiver that builds and caches a context localized to the language from LanguageManager,
 * lets AppWidgetProvider dispatch with it, then handles custom actions. The receiver must be a
 * TaskWidgetProvider, whose disposables, repository, tab map and view helpers do the work:
 * refreshing tasks, completing a task, switching tabs, or launching the quick-create, detail or
 * start screens.
 */
package app.core;

import android.app.ActivityOptions;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.fensalix.waterapp.R;
import com.fensalix.waterapp.app.MainActivity;
import com.fensalix.waterapp.data.db.entity.Task;
import com.fensalix.waterapp.feature.splash.SplashActivity;
import com.fensalix.waterapp.feature.widget.QuickCreateTaskActivity;
import com.fensalix.waterapp.feature.widget.TaskWidgetProvider;

import java.util.Locale;

import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

public abstract class TaskWidgetReceiver extends AppWidgetProvider {
   /**
    * Null until the first broadcast; later broadcasts to this instance reuse it even if the
    * language changes.
    */
   public Context localizedContext;

   @Override
   public void onReceive(Context context, Intent intent) {
      Context localized = this.localizedContext;
      if (localized == null) {
         Locale locale = LanguageManager.currentLanguage.getLocale();
         // Setting the JVM default and the configuration keeps formatting and resources in one
         // locale; layout direction follows it for right-to-left languages.
         Locale.setDefault(locale);
         Resources resources = context.getResources();
         Configuration configuration = resources.getConfiguration();
         configuration.setLocale(locale);
         configuration.setLayoutDirection(locale);
         // From API 24 resources resolve through a LocaleList, so it is set as well.
         if (Build.VERSION.SDK_INT >= 24) {
            LocaleList locales = new LocaleList(new Locale[]{locale});
            LocaleList.setDefault(locales);
            configuration.setLocales(locales);
         }

         Context configured = context.createConfigurationContext(configuration);
         localized = new LocaleContextWrapper(configured);
         this.localizedContext = localized;
      }

      // Passing the localized context gives standard callbacks such as onUpdate translated
      // resources too.
      super.onReceive(localized, intent);
      // A subclass other than TaskWidgetProvider fails here with ClassCastException.
      TaskWidgetProvider provider = (TaskWidgetProvider)this;
      String action = intent.getAction();
      if (action != null) {
         switch(action) {
         case "com.fensalix.waterapp.action.TASK_UPDATED":
            provider.refreshTasks(localized);
            break;
         case "action_complete_task": {
            // A missing extra gives -1, and any id of zero or less counts as absent, so the action
            // does nothing.
            Long taskId = intent.getLongExtra("extra_task_id", -1L);
            if (!(taskId > 0L)) {
               taskId = null;
            }

            if (taskId != null) {
               long id = taskId;
               Toast.makeText(localized, R.string.widget_toast_complete, Toast.LENGTH_SHORT).show();
               CompositeDisposable disposables = provider.disposables;
               kotlin.Lazy repository = provider.taskOperatorLazy;
               Flowable<Task> tasks = ((TaskRepository)repository.getValue()).getTaskFlowable(id);
               Single<Task> firstTask = tasks.firstOrError();
               // Takes the task's first emission, failing if the stream ends empty, and runs
               // CompleteTaskStep on the io scheduler; successes are ignored, errors go to
               // TaskErrorHandler with the id, and the subscription joins the provider's
               // disposables.
               disposables.add(firstTask.map(new CompleteTaskStep<>(provider)).subscribeOn(Schedulers.io()).subscribe(IgnoreResult.INSTANCE, new TaskErrorHandler<>(id)));
               Integer widgetId = provider.getAppWidgetId(intent);
               if (widgetId != null) {
                  int appWidgetId = widgetId;
                  RemoteViews views = provider.createRemoteViews(localized);
                  Integer savedTab = TaskWidgetProvider.tabSelections.get(appWidgetId);
                  // Redraws the empty state for this widget's saved tab, or tab 0 when none is
                  // stored.
                  provider.updateEmptyState(localized, views, appWidgetId, savedTab == null ? 0 : savedTab);
               }
            }
            break;
         }
         case "action_select_tab": {
            Integer widgetId = provider.getAppWidgetId(intent);
            if (widgetId != null) {
               int appWidgetId = widgetId;
               // The tab index comes from extra_tab, 0 when absent.
               provider.setupTabs(localized, provider.createRemoteViews(localized), appWidgetId, intent.getIntExtra("extra_tab", 0));
            }
            break;
         }
         case "action_add_task": {
            Intent addIntent = new Intent(localized, QuickCreateTaskActivity.class);
            // A receiver context has no activity stack, so NEW_TASK is required; zero animations
            // suppress the transition.
            addIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            localized.startActivity(addIntent, ActivityOptions.makeCustomAnimation(localized, 0, 0).toBundle());
            break;
         }
         case "action_view_task": {
            Long taskId = intent.getLongExtra("extra_task_id", -1L);
            if (!(taskId > 0L)) {
               taskId = null;
            }

            if (taskId != null) {
               long id = taskId;
               Intent viewIntent = MainActivity.Companion.createIntent(localized, id, false);
               // Only NEW_TASK here, so an existing task is kept rather than cleared.
               viewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
               localized.startActivity(viewIntent);
            }
            break;
         }
         case "action_open_app": {
            Intent openIntent = new Intent(localized, SplashActivity.class);
            openIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            localized.startActivity(openIntent);
            break;
         }
         default:
            break;
         }
      }
   }
}
