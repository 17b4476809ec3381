/*
 * A click callback for the tag list's call to action. It ignores the clicked view and sends the
 * fragment's nav controller along the action to the premium screen.
 */
package app.core;

import android.view.View;

import com.fensalix.waterapp.R;
import com.fensalix.waterapp.feature.tag.TagListFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Opens the premium screen from the tag list's call to action.
 */
public final class TagListCtaClickHandler extends Lambda<Unit> implements Function1<View, Unit> {
   public final TagListFragment fragment;

   public TagListCtaClickHandler(TagListFragment fragment) {
      // The arity of one passed to Lambda matches invoke's single View argument.
      super(1);
      this.fragment = fragment;
   }

   @Override
   public Unit invoke(View view) {
      UiUtilsKt.navigateSafeTo(this.fragment.getNavController(), R.id.action_to_premiumFragment);
      return Unit.INSTANCE;
   }
}
