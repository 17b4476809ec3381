/*
 * On each animation frame, applies the animator's current integer value as a color filter to both
 * the card's character view and its collectable atlas frame view, each fetched from the card's
 * view cache by id.
 */
package app.core

import android.animation.ValueAnimator
import com.fensalix.util.atlas.view.AtlasFrameView
import com.fensalix.waterapp.R
import com.fensalix.waterapp.feature.collectable.CollectableCardView
import com.fensalix.waterapp.feature.collectable.character.CharacterView

class CollectableCardAnimationListener(
    @JvmField val animator: ValueAnimator,
    @JvmField val card: CollectableCardView
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        val characterView = card.findCachedView(R.id.collectableCardCharacterView) as CharacterView
        characterView.setColorFilter(animation.animatedValue as Int)
        val collectableCardCollectableAf = card.findCachedView(R.id.collectableCardCollectableAf) as AtlasFrameView
        collectableCardCollectableAf.setColorFilter(animator.animatedValue as Int)
    }
}
