/*
 * Draws a loaded atlas into a collectable view holder's frame view, picking the frame that the
 * location resource names for the item's entity; kinds 0 and 1 share this path.
 */
package app.core

import com.fensalix.waterapp.feature.collectable.LocationFragment
import app.core.Consumer

class AtlasFrameUpdater<T>(
        private val kind: Int,
        private val _frameName: Any,
        private val _holder: Any,
        private val _item: Any
) : Consumer<T> {
    /**
     * Any kind other than 0 or 1 throws NullPointerException.
     */
    override fun accept(atlas: T) = when (kind) {
        0, 1 -> (_holder as LocationFragment.ItemAdapter.CollectableViewHolder).frameView.setFrameFromAtlas(atlas as Atlas,
                (_frameName as LocationData.LocationResource).frameName.itemIconFileName((_item as Item.CollectableItem).entity))
        else -> throw NullPointerException()
    }
}
