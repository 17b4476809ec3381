package app.core

import com.fensalix.waterapp.R
import com.fensalix.waterapp.app.MainActivity
import com.fensalix.waterapp.ui.TextImageView

/**
 * Marks the filter button while the flag is raised.
 */
class FlagObserver(private val activity: MainActivity) : (Boolean) -> Unit {
    override fun invoke(flag: Boolean) {
        activity.findCachedView<TextImageView>(R.id.filterTiv).isSelected = flag
    }
}
