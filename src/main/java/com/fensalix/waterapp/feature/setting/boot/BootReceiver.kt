package com.fensalix.waterapp.feature.setting.boot

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.component.inject
import shared.DailyReviewReminderScheduler
import shared.SettingsRepository

/**
 * Restores the daily review reminder after boot, or cancels it when no reminder time is set.
 */
class BootReceiver : BroadcastReceiver(), KoinComponent {

    /**
     * Resolved lazily on first use, while the scheduler below is resolved when the receiver is
     * constructed.
     */
    private val schedulerLazy by inject<SettingsRepository>()
    private val scheduler: DailyReviewReminderScheduler = get()

    override fun onReceive(context: Context, intent: Intent) {
        // A missing reminder time cancels any scheduled reminder; otherwise the reminder is
        // scheduled again for that time.
        schedulerLazy.dailyReviewReminderTime().let { time ->
            time?.let(scheduler::schedule) ?: scheduler.cancel()
        }
    }
}
