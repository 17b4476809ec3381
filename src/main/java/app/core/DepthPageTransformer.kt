/*
 * Gives ViewPager pages a depth transition: each page shifts three quarters of the screen width
 * per unit of position, and shrinks, fades and loses elevation as it moves from the centre.
 */
package app.core

import android.content.Context
import android.graphics.Point
import android.view.View
import androidx.viewpager.widget.ViewPager

class DepthPageTransformer(val context: Context) : ViewPager.PageTransformer {
  private var firstView: View? = null
  private var pastFirst: Boolean = false

  override fun transformPage(view: View, position: Float) {
    var position = position
    var point: Point

    if (firstView == null) {
      firstView = view
    } else if (view != firstView && !pastFirst) {
      // This runs only once: the first page that differs from the first page seen gets one added
      // to its position.
      position++
      pastFirst = true
    }

    // Farther pages keep 0.9 scale and zero elevation; at position 1.5, alpha is 0.45.
    if (!(position >= -1 && position <= 1)) {
      point = ScreenUtils.getScreenSize(context)
      view.translationX = point.x * 0.75f * -position
      view.translationZ = 0f
      view.alpha = (2 - Math.abs(position)) * .9f
      view.scaleX = .9f
      view.scaleY = .9f
    } else {
      // At position 0.5, alpha and scale are both 0.95 and elevation is 0.5.
      view.alpha = 1 - Math.abs(position) * 0.1f

      point = ScreenUtils.getScreenSize(context)
      view.translationX = point.x * 0.75f * -position
      view.translationZ = 1 - Math.abs(position)
      val scale = 1 - Math.abs(position) * 0.1f
      view.scaleX = scale
      view.scaleY = scale
    }
  }
}
