// Stand-in for com.jetradarmobile.snowfall.SnowfallView (not served by Maven Central): a plain view where the
// library draws falling snow; the screens only show and hide it.
package com.jetradarmobile.snowfall;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** The snowfall overlay, drawing nothing. */
public class SnowfallView extends View {
   public SnowfallView(Context context, AttributeSet attrs) {
      super(context, attrs);
   }
}
