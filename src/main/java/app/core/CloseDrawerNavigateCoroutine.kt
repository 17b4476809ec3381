/*
 * Waits 300 ms, then sends the activity's nav controller to the stored destination through
 * navigateSafeTo; navigate must be called from a coroutine.
 */
package app.core

import com.fensalix.waterapp.app.MainActivity
import kotlinx.coroutines.delay

class CloseDrawerNavigateCoroutine(private val activity: MainActivity, private val destinationId: Int) {

    suspend fun navigate() {
        delay(300)
        navigateSafeTo(MainActivity.getNavController(activity), destinationId)
    }
}
