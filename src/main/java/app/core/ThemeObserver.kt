package app.core

import com.fensalix.waterapp.app.MainActivity
import io.reactivex.functions.Consumer

/**
 * Logs each theme the game switches to; the game redraws itself.
 */
class ThemeObserver(private val activity: MainActivity) : Consumer<Resource.ThemeResource> {
    override fun accept(theme: Resource.ThemeResource) {
        AppLogger.tag(activity.javaClass.simpleName).debug("Theme " + theme.entity.gid)
    }
}
