/*
 * Drives the task list home-screen widget. createWidgetState tags each clickable view with a
 * pending intent carrying an action string, and handleIntent routes those same actions when a view
 * is tapped. The selected tab for each widget id is read when state is built, written when a tab
 * is tapped and removed when the widget is deleted. Task actions first check the session and open
 * PremiumExpiredActivity when there is none. Completing a task shows a toast at once and deletes
 * the finished task on a background coroutine.
 */
package com.fensalix.waterapp.feature.task.widget.legacy

import android.app.ActivityOptions
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.RemoteViews
import com.fensalix.waterapp.R
import com.fensalix.waterapp.app.MainActivity
import com.fensalix.waterapp.core.premium.PremiumFeature
import com.fensalix.waterapp.feature.task.widget.action.ActionTaskEditActivity
import com.fensalix.waterapp.feature.task.widget.base.PremiumExpiredActivity
import com.fensalix.waterapp.feature.task.widget.base.ToastActivity
import common.DeleteFinishedTaskUseCase
import common.FirebaseAuthenticationClient
import common.SessionRepository
import common.SessionState
import common.UserManager
import common.WidgetProvider
import common.WidgetState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import timber.log.Timber

/**
 * The [AppWidgetProvider] for task list.
 */
class TaskListWidgetProvider : WidgetProvider<WidgetState>(), KoinComponent {
    /**
     * The tab branch of handleIntent also calls createWidgetState directly, so both paths build
     * state the same way.
     */
    override fun getWidgetState(appWidgetId: Int, context: Context): WidgetState {
        return createWidgetState(appWidgetId, context)
    }

    fun createWidgetState(appWidgetId: Int, context: Context): WidgetState {
        val userManager = get<UserManager>()
        // Blocks the calling thread until the stored tab for this widget id is read, because this
        // function must return the state synchronously.
        val selectedTabId = runBlocking { getSelectedTab(context, appWidgetId) }
        // Each tab view gets its own pending intent with action_select_tab and an extra_tab value:
        // 0 undone, 1 done, 2 all, 3 due. handleIntent reads that value back and uses 0 when it is
        // missing.
        return WidgetState(
                context = context,
                appWidgetId = appWidgetId,
                userManager = userManager,
                selectedTabId = selectedTabId,
                views = WidgetState.WidgetContentView(
                        viewOpenApp = getClickPendingIntent(context = context, appWidgetId = appWidgetId, action = "action_open_app"),
                        viewAddAction = getClickPendingIntent(context = context, appWidgetId = appWidgetId, action = "action_add_task"),
                        viewAppName = getClickPendingIntent(context = context, appWidgetId = appWidgetId),
                        viewUndoneTab = getClickPendingIntent(
                                context = context,
                                appWidgetId = appWidgetId,
                                action = "action_select_tab",
                                extras = Bundle().apply { putInt("extra_tab", 0) }
                        ),
                        viewDoneTab = getClickPendingIntent(
                                context = context,
                                appWidgetId = appWidgetId,
                                action = "action_select_tab",
                                extras = Bundle().apply { putInt("extra_tab", 1) }
                        ),
                        viewAllTab = getClickPendingIntent(
                                context = context,
                                appWidgetId = appWidgetId,
                                action = "action_select_tab",
                                extras = Bundle().apply { putInt("extra_tab", 2) }
                        ),
                        viewDueTab = getClickPendingIntent(
                                context = context,
                                appWidgetId = appWidgetId,
                                action = "action_select_tab",
                                extras = Bundle().apply { putInt("extra_tab", 3) }
                        ),
                        viewAds = getClickPendingIntent(context = context, appWidgetId = appWidgetId, action = "action_show_premium_cta")
                )
        )
    }

    override fun handleIntent(context: Context, intent: Intent) {
        // A missing id gives -1, and takeIf rejects it just as it rejects 0. Any intent without a
        // positive widget id is ignored for every action, including opening the app.
        val appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1)
                .takeIf { it > 0 }
                ?: return

        when (intent.action) {
            "action_open_app" -> {
                val openIntent = Intent(context, MainActivity::class.java)
                openIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                context.startActivity(openIntent)
            }
            "action_select_tab" -> {
                val selectedTab = intent.getIntExtra("extra_tab", 0)
                // The tab is saved before createWidgetState runs, so the state built next reads
                // back the new value.
                runBlocking { setSelectedTab(context, appWidgetId, selectedTab) }

                val state = createWidgetState(appWidgetId, context)
                // Set again so the state reflects the tapped tab without depending on the stored
                // read.
                state.selectedTabId = selectedTab
                // Only the tab bar is redrawn, the rest of the widget stays as it is.
                val appWidgetManager = AppWidgetManager.getInstance(state.context)
                // Built on state.layoutId so that the view ids updateTabs sets match the widget's
                // layout.
                val views = RemoteViews(state.context.packageName, state.layoutId)
                state.updateTabs(views, selectedTab)
                appWidgetManager.partiallyUpdateAppWidget(state.appWidgetId, views)
            }
            "action_view_task" -> {
                if (!isSignedIn()) {
                    startPremiumExpiredActivity(context)
                } else {
                    // If the task id is missing or not positive, no activity starts and the tap
                    // does nothing.
                    intent.getLongExtra("extra_task_id", -1L)
                            .takeIf { it > 0 }
                            ?.let {
                                Intent(context, ActionTaskEditActivity::class.java).apply {
                                    // CLEAR_TASK together with NEW_TASK opens the editor in a
                                    // fresh task. NO_ANIMATION and the zero custom animations
                                    // suppress the transition.
                                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_NO_ANIMATION or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                    putExtra("extra_task_id", it)
                                }.let { intent ->
                                    context.startActivity(intent, ActivityOptions.makeCustomAnimation(context, 0, 0).toBundle())
                                }
                            }
                }
            }
            "action_add_task" -> {
                if (!isSignedIn()) {
                    startPremiumExpiredActivity(context)
                } else {
                    // Reads the stored tab again, because the add pending intent carries no
                    // extras.
                    val selectedTabId = runBlocking { getSelectedTab(context, appWidgetId) }
                    // Tab 3, the value the due tab sends, gives false, and tabs 0, 1 and 2 give
                    // true. The editor receives this as extra_default_due_today.
                    val isDefaultDueToday = selectedTabId != 3
                    Intent(context, ActionTaskEditActivity::class.java).let {
                        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_NO_ANIMATION or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        it.putExtra("extra_default_due_today", isDefaultDueToday)
                        context.startActivity(it, ActivityOptions.makeCustomAnimation(context, 0, 0).toBundle())
                    }
                }
            }
            "action_complete_task" -> {
                if (!isSignedIn()) {
                    startPremiumExpiredActivity(context)
                } else {
                    // Unlike the view branch, this leaves handleIntent outright, so no toast
                    // appears for an invalid id.
                    val taskId = intent.getLongExtra("extra_task_id", -1L)
                            .takeIf { it > 0 }
                            ?: return

                    // The toast starts before the deletion runs, so it appears even if the lookup
                    // later finds nothing.
                    Intent(context, ToastActivity::class.java).apply {
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_NO_ANIMATION or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        putExtra("extra_toast", context.getString(R.string.task_action_marked_done_msg))
                        context.startActivity(this)
                    }
                    // GlobalScope keeps the lookup and deletion running after handleIntent
                    // returns, on the Default dispatcher.
                    GlobalScope.launch(Dispatchers.Default) {
                        // When getTask returns null, nothing is deleted.
                        val task = get<UserManager>().getTask(taskId)
                        if (task != null) {
                            get<DeleteFinishedTaskUseCase>().action(task)
                        }
                    }
                }
            }
            "action_show_premium_cta" -> {
                // This branch checks the authentication client's current user, not the session
                // repository that isSignedIn reads.
                if (get<FirebaseAuthenticationClient>().currentUser == null) {
                    Timber.d("It's skipped to navigate to CTA page when no session exists.")
                } else {
                    val uri = Uri.parse("${PremiumFeature.Widget.id}waterdo://premium/")
                    val intent = Intent(Intent.ACTION_VIEW, uri)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    context.startActivity(intent)
                }
            }
        }
    }

    override fun onDeleted(context: Context, appWidgetIds: IntArray?) {
        // Clears the stored tab for each deleted widget id with one blocking call per id. A null
        // array does nothing.
        appWidgetIds?.forEach { runBlocking { removeSelectedTab(context, it) } }
    }

    fun isSignedIn(): Boolean {
        val repository = get<SessionRepository>()
        // Reads the current value of sessionInfo once. Any state other than SessionState.Has
        // counts as signed out.
        return repository.sessionInfo.value is SessionState.Has
    }

    /**
     * The view, add and complete branches all fall back to this when isSignedIn returns false.
     */
    fun startPremiumExpiredActivity(context: Context) {
        val intent = Intent(context, PremiumExpiredActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        context.startActivity(intent)
    }
}
