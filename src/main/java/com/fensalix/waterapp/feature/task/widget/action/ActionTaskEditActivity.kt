/*
 * Opens the task detail screen from a widget. It turns the intent's task id and due-today flag
 * into the Bundle of navigation start arguments, and it supplies a navigation graph that is
 * resolved lazily on first use. A missing or non-positive id opens a new task. Every API level
 * except 26 is locked to portrait, and finishing the activity plays a fade-out.
 */
package com.fensalix.waterapp.feature.task.widget.action

import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.os.Parcelable

import com.fensalix.waterapp.R

import common.NavigationActivity
import common.TaskDetailFragmentArgs

import java.io.Serializable

import o.a67
import o.to3

import org.joda.time.DateTime
import org.joda.time.LocalDate

class ActionTaskEditActivity : NavigationActivity() {
    override fun createStartArgs(): Bundle {
        val taskId = intent.getLongExtra(KEY_TASK_ID, -1)
        // Both the -1 default and the 0 that ActionMoreActivity sends for a missing id count as
        // new.
        val isNew = taskId <= 0
        // The due date is set only when the flag is true, as Joda's current date in the default
        // zone; otherwise it is null.
        val defaultDueAt = if (intent.getBooleanExtra(KEY_DEFAULT_DUE_TODAY, false)) LocalDate.now() else null
        val args = TaskDetailFragmentArgs(
            taskId = taskId,
            isNew = isNew,
            dueDate = defaultDueAt,
        )

        // Only withDim, taskId, isNew and dueDate come from args; isFromReminder, isShadow,
        // shadowDueAt and tagId are fixed values.
        val bundle = Bundle()
        bundle.putBoolean("withDim", args.withDim)
        bundle.putLong("taskId", args.taskId)
        bundle.putBoolean("isFromReminder", false)
        bundle.putBoolean("isShadow", false)
        // The put method is chosen by whether the Joda type implements Parcelable or Serializable;
        // if it implements neither, the key is left out.
        if (Parcelable::class.java.isAssignableFrom(DateTime::class.java)) {
            bundle.putParcelable("shadowDueAt", null)
        } else if (Serializable::class.java.isAssignableFrom(DateTime::class.java)) {
            bundle.putSerializable("shadowDueAt", null)
        }
        bundle.putBoolean("isNew", args.isNew)
        if (Parcelable::class.java.isAssignableFrom(LocalDate::class.java)) {
            bundle.putParcelable("dueDate", args.dueDate as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(LocalDate::class.java)) {
            bundle.putSerializable("dueDate", args.dueDate)
        }
        bundle.putLong("tagId", 0L)
        return bundle
    }

    public override fun createGraph(): to3 {
        // The lazy property resolves the graph on the first call and returns the same instance on
        // later calls.
        return lazyStartDestination.value
    }

    override fun finish() {
        // This must run before super.finish so the closing transition uses no enter animation and
        // a fade-out exit.
        overridePendingTransition(0, R.anim.fade_out)
        super.finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        a67(view).a.f(false)
    }

    /**
     * Using lazy defers the navController lookup until createGraph first runs, which happens after
     * construction.
     */
    private val lazyStartDestination = lazy {
        navController.k().b(2131689492)
    }

    companion object {
        const val KEY_TASK_ID = "extra_task_id"
        const val KEY_DEFAULT_DUE_TODAY = "extra_default_due_today"
    }
}
