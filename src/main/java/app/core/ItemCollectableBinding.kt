/*
 * Wraps an inflated item_collectable view and finds its four child views, the atlas frame view
 * among them, once at construction.
 */
package app.core

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.fensalix.util.atlas.view.AtlasFrameView
import com.fensalix.waterapp.R

/** The views of layout item_collectable. */
class ItemCollectableBinding(val root: View) {
    val isNewTxt: TextView = root.findViewById<TextView>(R.id.isNewTxt)!!
    val backgroundView: View = root.findViewById<View>(R.id.backgroundView)!!
    val bgCircleIv: ImageView = root.findViewById<ImageView>(R.id.bgCircleIv)!!
    val collectableAf: AtlasFrameView = root.findViewById<AtlasFrameView>(R.id.collectableAf)!!

    companion object {
        /**
         * With attachToParent true, LayoutInflater returns the parent, so the lookups then search
         * the parent's whole tree for these ids.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ItemCollectableBinding =
            ItemCollectableBinding(inflater.inflate(R.layout.item_collectable, parent, attachToParent))
    }
}
