/*
 * Schedules a one-off GreatTaskSyncWorker run through WorkRunner, allowed to start only with a
 * connected network. Each call builds and enqueues a new request; nothing here names it or merges
 * it with requests enqueued before.
 */
package com.fensalix.waterapp.feature.task.great

import android.content.Context
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkRequest
import java.util.Collections
import o.GreatTaskSynchronizer
import o.WorkConstraints
import o.WorkRunner

class GreatTaskSynchronizerImpl(private val context: Context) : GreatTaskSynchronizer {
    override fun synchronize() {
        val workRunner = WorkRunner.getInstance(context)
        val builder = OneTimeWorkRequest.Builder(GreatTaskSyncWorker::class.java)
        // The sync only runs while a network connection is available.
        val constraintsBuilder = WorkConstraints.Builder()
        constraintsBuilder.requiredNetworkType = NetworkType.CONNECTED
        val constraints = WorkConstraints(constraintsBuilder)
        builder.b.j = constraints
        val request: WorkRequest = builder.build()
        // The request is wrapped in a single-element list because enqueue takes a list.
        workRunner.enqueue(Collections.singletonList(request))
    }
}
