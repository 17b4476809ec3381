package app.core;

import android.graphics.drawable.Drawable;
import android.widget.CompoundButton;

import androidx.appcompat.widget.AppCompatImageView;

import com.fensalix.waterapp.data.db.entity.Tag;

public final class TagItemBinder extends LambdaBase implements Function1<Tag, Unit> {
   public final TagItemBinding binding;

   public TagItemBinder(TagItemBinding binding) {
      super(1);
      this.binding = binding;
   }

   @Override
   public Object invoke(Object arg) {
      // The argument must be a Tag; the name and color are read without a null check.
      Tag tag = (Tag)arg;
      CompoundButton tagTxt = this.binding.tagTxt;
      Intrinsics.checkNotNullExpressionValue(tagTxt, "tagTxt");
      tagTxt.setText(tag.getName());
      AppCompatImageView colorView = this.binding.tagColorImg;
      TagColor tagColor = tag.getTagColor();
      // The drawable is cached on the TagColor, so tags sharing one color share one drawable. It
      // is built on the first bind and reused after that.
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
         // The gradient ends are held as boxed numbers and unboxed to int color values.
         int startColor = ((Number)tagColor.gradient.start).intValue();
         builder.config.startColor = startColor;
         int endColor = ((Number)tagColor.gradient.end).intValue();
         builder.config.endColor = endColor;
         Drawable built = builder.build();
         tagColor.drawable = built;
         drawable = built;
      }

      colorView.setImageDrawable(drawable);
      return Unit.INSTANCE;
   }
}
