/*
 * Refreshes the widget and reschedules reminders when its broadcast arrives. goAsync keeps the
 * broadcast open while a coroutine started on IO runs three steps in order: the widget update on
 * the main thread, then the intensive task reminder, then regular reminders on Default. Only after
 * these steps does it release the broadcast.
 */
package com.fensalix.waterapp.app.boot

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.fensalix.waterapp.feature.task.reminder.IntensiveTaskReminderScheduler
import com.fensalix.waterapp.feature.task.widget.legacy.WidgetUpdater
import common.ReminderScheduler
import common.SettingsSource
import common.SyncStatus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class BootReceiver : BroadcastReceiver(), KoinComponent {
    val settingsSource: SettingsSource by inject()
    val syncStatus: SyncStatus by inject()
    val reminderScheduler: ReminderScheduler by inject()

    override fun onReceive(
        context: Context,
        intent: Intent
    ) {
        // The broadcast stays active past onReceive's return until finish is called at the end of
        // the coroutine.
        val pendingResult = goAsync()
        CoroutineScope(SupervisorJob() + Dispatchers.IO).launch {
            withContext(Dispatchers.Main) {
                WidgetUpdater(context).sendUpdate()
            }

            IntensiveTaskReminderScheduler(context).scheduleReminder()

            withContext(Dispatchers.Default) {
                // Reads current snapshots of settings and sync status through value, so later
                // changes to either are not picked up here.
                reminderScheduler.schedule(
                    settings = settingsSource.settings().value,
                    syncStatus = syncStatus.status().value
                )
            }
            pendingResult.finish()
        }
    }
}
