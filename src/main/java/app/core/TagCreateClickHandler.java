/*
 * Reveals the create panel, then animates both panels upward by the choose panel's height over 300
 * ms, so the create panel takes the place the choose panel leaves.
 */
package app.core;

import android.view.View;
import android.widget.LinearLayout;

import com.fensalix.waterapp.R;
import com.fensalix.waterapp.feature.tag.TagPickerDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Slides the tag picker from its choose panel to the create panel; TagPickerClickListener action 1 slides it back.
 */
public final class TagCreateClickHandler extends Lambda<Unit> implements Function1<View, Unit> {
   public final TagPickerDialog dialog;

   public TagCreateClickHandler(TagPickerDialog dialog) {
      super(1);
      this.dialog = dialog;
   }

   @Override
   public Unit invoke(View view) {
      LinearLayout chooseLayout = (LinearLayout) this.dialog.findViewCached(R.id.chooseLo);
      LinearLayout createLayout = (LinearLayout) this.dialog.findViewCached(R.id.createLo);
      // The panel is made visible before the animation starts, so it is drawn while it slides in.
      createLayout.setVisibility(View.VISIBLE);
      // A negative value moves up; for example, a choose panel 480 pixels tall shifts both panels
      // by -480. The height is 0 until the layout has been measured.
      float offset = -chooseLayout.getHeight();
      chooseLayout.animate().translationY(offset).setDuration(300L).start();
      createLayout.animate().translationY(offset).setDuration(300L).start();
      return Unit.INSTANCE;
   }
}
