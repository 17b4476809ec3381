package app.core

import android.os.Bundle
import androidx.navigation.NavDirections

/**
 * Directions to an action id without arguments.
 */
class NavigationAction(private val id: Int) : NavDirections {
    override fun getActionId(): Int = id

    override fun getArguments(): Bundle = Bundle()
}
