/*
 * Wraps an inflated item_character view and finds its four child views once, at construction, so
 * callers reach them as fields.
 */
package app.core

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.fensalix.waterapp.R
import com.fensalix.waterapp.feature.collectable.character.CharacterView

/** The views of layout item_character. */
class ItemCharacterBinding(val root: View) {
    /**
     * Each lookup ends in !!, so a root lacking any of these ids throws a NullPointerException
     * here rather than later.
     */
    val isNewTxt: TextView = root.findViewById<TextView>(R.id.isNewTxt)!!
    val backgroundView: View = root.findViewById<View>(R.id.backgroundView)!!
    val bgCircleIv: ImageView = root.findViewById<ImageView>(R.id.bgCircleIv)!!
    val characterView: CharacterView = root.findViewById<CharacterView>(R.id.characterView)!!

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ItemCharacterBinding =
            ItemCharacterBinding(inflater.inflate(R.layout.item_character, parent, attachToParent))
    }
}
