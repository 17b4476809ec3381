package app.core

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import com.airbnb.lottie.LottieAnimationView
import com.fensalix.waterapp.R
import com.fensalix.waterapp.feature.collectable.CollectableCardView

/** Shows the card's shine while it plays and hides it when it ends. */
class ShineLottieListener(val card: CollectableCardView) : AnimatorListenerAdapter() {
  override fun onAnimationStart(animation: Animator) {
    (card.findCachedView(R.id.collectableCardShineLottie) as LottieAnimationView).visibility = View.VISIBLE
  }

  override fun onAnimationEnd(animation: Animator) {
    (card.findCachedView(R.id.collectableCardShineLottie) as LottieAnimationView).visibility = View.INVISIBLE
  }
}

/** Shows the card's firework while it plays and hides it when it ends. */
class FireworkLottieListener(val card: CollectableCardView) : AnimatorListenerAdapter() {
  override fun onAnimationStart(animation: Animator) {
    (card.findCachedView(R.id.collectableCardFireworkLottie) as LottieAnimationView).visibility = View.VISIBLE
  }

  override fun onAnimationEnd(animation: Animator) {
    (card.findCachedView(R.id.collectableCardFireworkLottie) as LottieAnimationView).visibility = View.INVISIBLE
  }
}
