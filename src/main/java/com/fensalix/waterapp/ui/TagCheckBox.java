/*
 * A CheckBox whose button shows a tag drawable, with a mark drawn centered over it for one state.
 * updateButtonDrawable builds a StateListDrawable whose first entry layers a mark, scaled to a 24
 * dp square, on top of the tag and whose second entry is the tag alone. It runs on construction
 * and on each setTagDrawable; without a tag it leaves the button unchanged.
 */
package com.fensalix.waterapp.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.CheckBox;

import kotlin.jvm.internal.Intrinsics;


public final class TagCheckBox extends CheckBox {
	public Drawable tagDrawable;

	public final void updateButtonDrawable() {
		if (this.tagDrawable == null) {
			return;
		}
		StateListDrawable btnDrawable = new StateListDrawable();
		Drawable drawable = getContext().getDrawable(2131230965);
		if (drawable == null) {
			Intrinsics.throwNpe();
		}

		Bitmap pickBmp = ((BitmapDrawable)drawable).getBitmap();
		Context context = this.getContext();
		Intrinsics.checkExpressionValueIsNotNull(context, "context");
		Resources res = context.getResources();
		Intrinsics.checkExpressionValueIsNotNull(res, "context.resources");
		float density = res.getDisplayMetrics().density;
		float sizeDp = 24.0F;
		// Example: at density 2.0 the mark is 48 pixels square.
		int size = (int)(sizeDp * density);
		Resources resources = this.getResources();
		pickBmp = Bitmap.createScaledBitmap(pickBmp, size, size, true);
		BitmapDrawable pickState = new BitmapDrawable(resources, pickBmp);
		Drawable[] layers = {this.tagDrawable, (Drawable)pickState};
		LayerDrawable pickLayer = new LayerDrawable(layers);

		// From API 23 the mark layer is given an explicit size and gravity; older versions center
		// it with insets instead.
		if (Build.VERSION.SDK_INT >= 23) {
			pickLayer.setLayerSize(1, size, size);
			pickLayer.setLayerGravity(1, 17);
		} else {
			drawable = this.tagDrawable;
			if (drawable != null) {
				// Example: a 96-pixel-wide tag and a 48-pixel mark give an inset of 24 on each
				// side; the inset is negative when the tag is smaller than the mark.
				int horInset = (drawable.getIntrinsicWidth() - size) / 2;
				drawable = this.tagDrawable;
				int vertInset;
				if (drawable != null) {
					vertInset = (drawable.getIntrinsicHeight() - size) / 2;
				} else {
					Intrinsics.throwNpe();
					vertInset = 0;
				}

				pickLayer.setLayerInset(1, horInset, vertInset, horInset, vertInset);
			} else {
				Intrinsics.throwNpe();
			}
		}

		int[] states = {16842912};
		btnDrawable.addState(states, (Drawable)pickLayer);
		// The empty state set matches every state, so it has to come after the first entry, which
		// StateListDrawable checks first.
		states = new int[0];
		btnDrawable.addState(states, this.tagDrawable);
		this.setButtonDrawable((Drawable)btnDrawable);
	}

	public final Drawable getTagDrawable() {
		return this.tagDrawable;
	}

	public final void setTagDrawable(Drawable tagDrawable) {
		this.tagDrawable = tagDrawable;
		this.updateButtonDrawable();
	}

	public TagCheckBox(Context context, AttributeSet attr) {
		super(context, attr, 0);
		this.updateButtonDrawable();
	}
}
