/*
 * Fades a collectable card's character view and atlas frame view together by copying each
 * animation frame's Float value into both alphas; the animator must yield Float values or the
 * casts throw.
 */
package app.core

import android.animation.ValueAnimator
import android.view.View
import com.fensalix.util.atlas.view.AtlasFrameView
import com.fensalix.waterapp.R
import com.fensalix.waterapp.feature.collectable.CollectableCardView
import com.fensalix.waterapp.feature.collectable.character.CharacterView

class CardAlphaListener(private val card: CollectableCardView) :
  ValueAnimator.AnimatorUpdateListener {
  override fun onAnimationUpdate(animation: ValueAnimator) {
    card.findViewById<CharacterView>(R.id.collectableCardCharacterView)!!.alpha =
      animation.animatedValue as Float
    card.findViewById<AtlasFrameView>(R.id.collectableCardCollectableAf)!!.alpha =
      animation.animatedValue as Float
  }
}
