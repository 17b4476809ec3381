package app.core;

import android.graphics.drawable.Drawable;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.fensalix.waterapp.databinding.FragmentTaskBinding;

import kotlin.Unit;

import com.fensalix.waterapp.data.db.entity.Tag;

public final class TagItemBinder extends LambdaBase implements Function1<Tag, Unit> {
   public final FragmentTaskBinding binding;

   public TagItemBinder(FragmentTaskBinding binding) {
      super(1);
      this.binding = binding;
   }

   @Override
   public Unit invoke(Tag arg) {
      // The argument must be a Tag; the name and color are read without a null check.
      Tag tag = (Tag)arg;
      CompoundButton tagTxt = this.binding.tagTiv;
      Intrinsics.checkNotNullExpressionValue(tagTxt, "tagTxt");
      tagTxt.setText(tag.getName());
      ImageView colorView = this.binding.tagColorImg;
      TagColor tagColor = tag.getTagColor();
      Drawable drawable = tagColor.toDrawable(colorView.getContext());

      colorView.setImageDrawable(drawable);
      return Unit.INSTANCE;
   }
}
