/*
 * Provides display density, a cached screen size and dp-to-pixel conversion.
 */
package app.core

import android.content.Context
import android.graphics.Point
import android.view.WindowManager
import kotlin.math.roundToInt

object ScreenUtils {
  @JvmStatic fun getDensity(context: Context): Float {
    val resources = context.resources
    return resources.displayMetrics.density
  }

  @JvmField
  var screenSize: Point? = null

  @JvmStatic
  fun getScreenSize(context: Context): Point {
    // The size stays at the first measured value until screenSize is reset, even after rotation.
    if (screenSize == null) {
      val systemService = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
      val point = Point()
      systemService.defaultDisplay.getSize(point)
      this.screenSize = point
    }
    return screenSize!!
  }

  @JvmStatic
  fun dpToPx(dp: Float, context: Context): Int = (dp * getDensity(context)).roundToInt()
}
