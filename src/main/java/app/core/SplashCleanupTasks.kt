package app.core

import android.content.Context
import com.fensalix.waterapp.data.db.WaterDoDatabase
import io.reactivex.CompletableEmitter
import io.reactivex.CompletableOnSubscribe

/**
 * Start-up clean-up of the cache: the files left in the app's cache folder are deleted.
 */
class CacheCleanupTask(private val context: Context) : CompletableOnSubscribe {
    override fun subscribe(emitter: CompletableEmitter) {
        context.cacheDir.listFiles()?.forEach { it.deleteRecursively() }
        emitter.onComplete()
    }
}

/**
 * Start-up clean-up of the data: the DAOs' purge of deleted tags and tasks that need no more sync.
 */
class DataCleanupTask(private val context: Context) : CompletableOnSubscribe {
    override fun subscribe(emitter: CompletableEmitter) {
        val database = WaterDoDatabase.companion.getInstance(context)
        val tagDao = database.tagDao() as TagRoomDao
        tagDao.__purgeDeletedAndSyncedTag.acquire().let {
            try {
                it.executeUpdateDelete()
            } finally {
                tagDao.__purgeDeletedAndSyncedTag.release(it)
            }
        }
        val taskDao = database.taskDao() as TaskDaoImpl
        taskDao.__preparedStmtOfDeleteInvalidDeleted.acquire().let {
            try {
                it.executeUpdateDelete()
            } finally {
                taskDao.__preparedStmtOfDeleteInvalidDeleted.release(it)
            }
        }
        emitter.onComplete()
    }
}

/**
 * Start-up clean-up of the preferences: nothing in this version's preferences needs it.
 */
class PrefsCleanupTask(private val context: Context) : CompletableOnSubscribe {
    override fun subscribe(emitter: CompletableEmitter) {
        emitter.onComplete()
    }
}
