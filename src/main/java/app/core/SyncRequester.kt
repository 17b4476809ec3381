/*
 * Starts the data sync service for one tag entity only when a network is active and a session is
 * logged in; otherwise it logs the reason and does nothing.
 */
package app.core

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import com.fensalix.waterapp.feature.sync.DataSyncService
import timber.log.Timber

object SyncRequester {
    @JvmStatic
    fun requestSingleSync(requester: SyncRequester, context: Context, entityId: Long) {
        val manager = context.getSystemService("connectivity") as ConnectivityManager
        val activeNetworkInfo = manager.getActiveNetworkInfo()
        // Used as a flag: a failed check sets it to 0, and the service starts only while it stays
        // non-zero.
        var canSync = 1
        if (activeNetworkInfo == null) {
            Timber.d("No connecting. Skip sync.")
            canSync = 0
        } else if (!SessionManager.isLoggedIn()) {
            Timber.d("No login. Skip sync.")
            canSync = 0
        }

        if (canSync != 0) {
            val intent = Intent(context, DataSyncService::class.java)
            intent.setAction("ACTION_SINGLE_SYNC")
            intent.putExtra("EXTRA_ENTITY", "tag")
            intent.putExtra("EXTRA_ID", entityId)
            context.startService(intent)
        }
    }
}
