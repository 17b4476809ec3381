/*
 * Handles the two task actions, mark-as-done and snooze, each aimed at one task id carried in the
 * intent. The companion builds the intents that target this receiver. onReceive branches on the
 * action, reads the id and starts an RxJava chain on the io scheduler. goAsync holds the broadcast
 * open until doFinally runs at the end of that chain. Dependencies come lazily from Koin, so each
 * is resolved only when a branch first uses it.
 */
package com.fensalix.waterapp.feature.task

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.core.CompositeAnalyticsTool
import app.core.ErrorIgnoringConsumer
import app.core.MarkAsDoneConsumer
import app.core.SnoozeConsumer
import app.core.SnoozeTaskMapper
import app.core.TaskActionMapper
import app.core.TaskRepository
import com.fensalix.waterapp.data.db.WaterDoDatabase
import com.fensalix.waterapp.feature.game.GamePropertyManager
import com.fensalix.waterapp.feature.task.reminder.Snooze
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import app.core.PreferenceManager
import org.koin.core.KoinComponent
import org.koin.core.get

class TaskActionReceiver : BroadcastReceiver(), KoinComponent {

    companion object {
        private const val ACTION_MARK_AS_DONE = "com.fensalix.waterapp.ACTION_MARK_AS_DONE"
        private const val ACTION_SNOOZE = "com.fensalix.waterapp.ACTION_SNOOZE"
        private const val EXTRA_TASK_ID = "com.fensalix.waterapp.EXTRA_TASK_ID"
        private const val EXTRA_SNOOZE = "com.fensalix.waterapp.EXTRA_SNOOZE"
        private const val EVENT_SNOOZE_ALERT = "snooze_alert"

        /**
         * Both builders name this class explicitly, so the broadcast is delivered only to this
         * receiver, with the action string selecting the branch in onReceive.
         */
        fun createMarkAsDoneIntent(context: Context, taskId: Long) : Intent {
            return Intent(context, TaskActionReceiver::class.java).apply {
                action = ACTION_MARK_AS_DONE
                putExtra(EXTRA_TASK_ID, taskId)
            }
        }

        /**
         * The Snooze put here is read back in the snooze branch with getSerializableExtra and cast
         * to Snooze.
         */
        fun createSnoozeIntent(context: Context, taskId: Long, snooze: Snooze): Intent {
            return Intent(context, TaskActionReceiver::class.java).apply {
                action = ACTION_SNOOZE
                putExtra(EXTRA_TASK_ID, taskId)
                putExtra(EXTRA_SNOOZE, snooze)
            }
        }
    }

    private val analyticsTools: CompositeAnalyticsTool by lazy { get<CompositeAnalyticsTool>() }
    private val gamePropertyManager: GamePropertyManager by lazy { get<GamePropertyManager>() }
    /**
     * Resolved from Koin on first access; the snooze branch reads tasks through it, and the
     * receiver itself is handed to TaskActionMapper and SnoozeTaskMapper.
     */
    val taskOperator: TaskRepository by lazy { get<TaskRepository>() }

    /**
     * Every subscription started in onReceive is added here.
     */
    private val disposables = CompositeDisposable()

    override fun onReceive(context: Context, intent: Intent) {
        when (intent.action) {
            ACTION_MARK_AS_DONE -> {
                val database = WaterDoDatabase.companion.getInstance(context)
                val preferenceManager = PreferenceManager(context)

                // -1 marks a missing extra; such a broadcast is dropped before any database,
                // goAsync or analytics work, so no pending result is left open.
                val taskId = intent.getLongExtra(EXTRA_TASK_ID, -1)
                if (taskId == -1L) { return }

                // The task lookup and mark-as-done run on the io scheduler; errors go to
                // ErrorIgnoringConsumer. goAsync keeps the broadcast, and so the process, alive
                // until they have run.
                val pendingResult = goAsync()
                // With no observeOn in this chain, MarkAsDoneConsumer runs on an io thread, and
                // doFinally finishes the pending result whether the completable completes or
                // errors.
                disposables.add(
                        database.taskDao().getTaskById(taskId)
                                .flatMapCompletable(TaskActionMapper(this))
                                .subscribeOn(Schedulers.io())
                                .doFinally(pendingResult::finish)
                                .subscribe(MarkAsDoneConsumer(context, taskId), ErrorIgnoringConsumer.INSTANCE))

                // The mark-as-done branch logs snooze_alert with a snoozed_duration of 0. This
                // runs right after subscribing and does not wait for the chain to finish.
                val event = Bundle().apply {
                    putInt("snoozed_duration", 0)
                }
                analyticsTools.logEvent(EVENT_SNOOZE_ALERT, event)
            }
            ACTION_SNOOZE -> {
                val taskId = intent.getLongExtra(EXTRA_TASK_ID, -1)
                if (taskId == -1L) { return }

                val snooze = intent.getSerializableExtra(EXTRA_SNOOZE) as Snooze
                // firstOrError takes only the task's current value, erroring if the stream
                // completes empty; the result is handled on the main thread, and the broadcast is
                // kept until then.
                val pendingResult = goAsync()
                // doFinally sits below observeOn, so pendingResult.finish runs on the main thread
                // after SnoozeConsumer or the error consumer has been called.
                disposables.add(
                        taskOperator.getTaskFlowable(taskId)
                                .firstOrError()
                                .flatMap(SnoozeTaskMapper(this, snooze))
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .doFinally(pendingResult::finish)
                                .subscribe(SnoozeConsumer(context, taskId), ErrorIgnoringConsumer.INSTANCE))
            }
        }
    }
}
