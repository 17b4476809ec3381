/*
 * Binds a Tag into the task binding: its name goes on the compound button and its color becomes
 * the swatch image. The swatch is a gradient drawable built from the tag color's start and end
 * values and stored on the TagColor, so later binds reuse it instead of building again.
 */
package app.core;

import android.graphics.drawable.Drawable;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.fensalix.waterapp.databinding.FragmentTaskBinding;

import kotlin.Unit;

import com.fensalix.waterapp.data.db.entity.Tag;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class TagItemBinder extends Lambda<Unit> implements Function1<Tag, Unit> {
   public final FragmentTaskBinding binding;

   public TagItemBinder(FragmentTaskBinding binding) {
      super(1);
      this.binding = binding;
   }

   @Override
   public Unit invoke(Tag arg) {
      Tag tag = (Tag)arg;
      CompoundButton tagTxt = this.binding.tagTiv;
      // Fails fast with the name tagTxt if the binding has no tag button.
      Intrinsics.checkNotNullExpressionValue(tagTxt, "tagTxt");
      tagTxt.setText(tag.getName());
      ImageView colorView = this.binding.tagColorImg;
      TagColor tagColor = tag.getTagColor();
      Drawable cached = tagColor.drawable;
      Drawable drawable = cached;
      if (cached == null) {
         // Build the gradient once and cache it on the tag color
         Builder builder = new Builder();
         DrawableConfig config = builder.config;
         config.mode = 0;
         config.enabled = true;
         config.offset = 0;
         config.angle = 270;
         // Gradient start and end are held as Number and unboxed to int colors here.
         int startColor = ((Number)tagColor.gradient.start).intValue();
         builder.config.startColor = startColor;
         int endColor = ((Number)tagColor.gradient.end).intValue();
         builder.config.endColor = endColor;
         Drawable built = builder.build();
         // Stored on the TagColor object itself, so every tag sharing that instance reuses this
         // drawable.
         tagColor.drawable = built;
         drawable = built;
      }

      colorView.setImageDrawable(drawable);
      return Unit.INSTANCE;
   }
}
