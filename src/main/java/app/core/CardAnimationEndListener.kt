/*
 * When a collectable card's reveal animation ends, this plays the firework Lottie animation and
 * then uncovers the card's subject. A character skin loses its color filter and switches to the
 * waving pose. A collectable loses its filter, and its description is looked up from a string
 * resource by name.
 */
package app.core

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.res.Resources
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.fensalix.util.atlas.view.AtlasFrameView
import com.fensalix.waterapp.R
import com.fensalix.waterapp.feature.collectable.CollectableCardView
import com.fensalix.waterapp.feature.collectable.character.CharacterView
import timber.log.Timber

class CardAnimationEndListener(val view: CollectableCardView) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        view.findViewById<LottieAnimationView>(R.id.collectableCardFireworkLottie)!!.playAnimation()
        // Other item types get only the firework, because this when has no else branch.
        when (view.item) {
            is Item.CharacterSkinItem ->
                view.findViewById<CharacterView>(R.id.collectableCardCharacterView)!!.run {
                    setColorFilter(null)
                    setPose(CharacterView.Pose.Waving)
                }
            is Item.CollectableItem ->
                view.findViewById<AtlasFrameView>(R.id.collectableCardCollectableAf)!!.run {
                    setColorFilter(null)
                    val highlightTxt = view.findViewById<TextView>(R.id.collectableCardHighlightTxt)!!
                    val context = view.context!!
                    val descriptionStringKey = (view.item as Item.CollectableItem).entity.descriptionStringKey
                    highlightTxt.text = try {
                        // The key is resolved to a resource id in the app package at runtime. An
                        // unknown name yields id 0, getString then throws NotFoundException, and
                        // the highlight text falls back to empty.
                        context.getString(context.resources.getIdentifier(descriptionStringKey,
                                "string",
                                "com.fensalix.waterapp"))
                    } catch (e: Resources.NotFoundException) {
                        Timber.d(e, "Not fount string resource name = $descriptionStringKey")
                        ""
                    }
                }
        }
    }
}
