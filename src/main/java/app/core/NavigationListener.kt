package app.core

import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import com.fensalix.waterapp.R
import com.fensalix.waterapp.app.MainActivity

/**
 * The drawer and title controls work only on the main destination; on any screen opened over it
 * they are locked.
 */
class NavigationListener(private val activity: MainActivity) : NavController.OnDestinationChangedListener {
    override fun onDestinationChanged(controller: NavController, destination: NavDestination, arguments: Bundle?) {
        if (destination.id == R.id.gameFragment) {
            activity.unlockControls()
        } else {
            activity.lockControls()
        }
    }
}
