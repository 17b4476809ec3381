package app.core

import com.fensalix.waterapp.app.MainActivity
import io.reactivex.functions.Consumer
import timber.log.Timber

/**
 * Logs each theme the game switches to; the game redraws itself.
 */
class ThemeObserver(private val activity: MainActivity) : Consumer<Resource.ThemeResource> {
    override fun accept(theme: Resource.ThemeResource) {
        Timber.tag(activity.javaClass.simpleName).d("Theme " + theme.entity.gid)
    }
}
