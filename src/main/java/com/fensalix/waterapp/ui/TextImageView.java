/*
 * A CompoundButton whose compound drawables are forced to per-side sizes read from XML, with an
 * optional count appended to its text. The constructor reads eight dimensions, and
 * applyDrawableBounds applies them through scaleDrawableBounds and reinstalls the drawables. The
 * padding getters add each side's drawable intrinsic size to the padding on that side.
 */
package com.fensalix.waterapp.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.CompoundButton;

import com.fensalix.waterapp.R;

import kotlin.jvm.internal.Intrinsics;


public final class TextImageView extends CompoundButton {
	public int leftWidth;
	public int leftHeight;
	public int topWidth;
	public int topHeight;
	public int rightWidth;
	public int rightHeight;
	public int bottomWidth;
	public int bottomHeight;

	/**
	 * Sets bounds to width by height; when exactly one of them is zero, derives it from the
	 * intrinsic aspect ratio. Example: an intrinsic size of 40 by 20 gives a ratio of 0.5, so
	 * width 60 with height 0 gives a bottom of 30. When both are zero the bounds stay empty.
	 */
	public final void scaleDrawableBounds(Drawable drawable, int width, int height) {
		if (drawable != null) {
			double ratio = (double)drawable.getIntrinsicHeight() / (double)drawable.getIntrinsicWidth();
			drawable.setBounds(0, 0, width, height);
			Rect bounds = drawable.getBounds();
			Intrinsics.checkExpressionValueIsNotNull(bounds, "drawable.bounds");
			int right = bounds.right;
			int bottom = bounds.bottom;
			if (right != 0 || bottom != 0) {
				if (right == 0) {
					bounds.right = (int)((double)bounds.bottom / ratio);
					drawable.setBounds(bounds);
				}

				if (bounds.bottom == 0) {
					bounds.bottom = (int)((double)bounds.right * ratio);
					drawable.setBounds(bounds);
				}

			}
		}
	}

	public final void applyDrawableBounds() {
		Drawable[] drawables = this.getCompoundDrawables();
		Intrinsics.checkExpressionValueIsNotNull(drawables, "compoundDrawables");
		int index = drawables.length;
		// Index i follows getCompoundDrawables order: left, top, right, bottom.
		for(int i = 0; i < index; ++i) {
			switch(i) {
				case 0:
					this.scaleDrawableBounds(drawables[0], this.leftWidth, this.leftHeight);
					break;
				case 1:
					this.scaleDrawableBounds(drawables[1], this.topWidth, this.topHeight);
					break;
				case 2:
					this.scaleDrawableBounds(drawables[2], this.rightWidth, this.rightHeight);
					break;
				case 3:
					this.scaleDrawableBounds(drawables[3], this.bottomWidth, this.bottomHeight);
			}
		}

		// Reinstalls the drawables; setCompoundDrawables draws with the bounds already set on each
		// drawable.
		this.setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]);
	}

	@Override
	public int getPaddingBottom() {
		int padding = super.getPaddingBottom();
		Drawable drawable = this.getCompoundDrawables()[3];
		// Uses the intrinsic height, not the scaled bounds.
		return padding + (drawable != null ? drawable.getIntrinsicHeight() : 0);
	}

	@Override
	public int getPaddingLeft() {
		int padding = super.getPaddingLeft();
		Drawable drawable = this.getCompoundDrawables()[0];
		return padding + (drawable != null ? drawable.getIntrinsicWidth() : 0);
	}

	@Override
	public int getPaddingRight() {
		int padding = super.getPaddingRight();
		Drawable drawable = this.getCompoundDrawables()[2];
		return padding + (drawable != null ? drawable.getIntrinsicWidth() : 0);
	}

	@Override
	public int getPaddingTop() {
		int padding = super.getPaddingTop();
		Drawable drawable = this.getCompoundDrawables()[1];
		return padding + (drawable != null ? drawable.getIntrinsicHeight() : 0);
	}

	/**
	 * The count and the base label it is appended to.
	 */
	public int count;
	public CharSequence label;

	public final int getCount() {
		return this.count;
	}

	// Shows the count after the text the view was given.
	public final void setCount(int count) {
		// The text is captured on the first call only, so setCount(3) then setCount(4) on "Cups"
		// gives "Cups 4", not "Cups 3 4".
		if (this.label == null) {
			this.label = this.getText();
		}
		this.count = count;
		this.setText(this.label + " " + count);
	}

	public TextImageView(Context context, AttributeSet attr) {
		super(context, attr, 0);
		if (attr != null) {
			// A default of 0 means no size was given for that side.
			TypedArray array = context.obtainStyledAttributes(attr, R.styleable.TextImageView);
			Intrinsics.checkExpressionValueIsNotNull(array, "context.obtainStyledAttr\u2026.styleable.TextImageView)");
			this.leftWidth = array.getDimensionPixelOffset(3, 0);
			this.leftHeight = array.getDimensionPixelOffset(2, 0);
			this.topWidth = array.getDimensionPixelOffset(7, 0);
			this.topHeight = array.getDimensionPixelOffset(6, 0);
			this.rightWidth = array.getDimensionPixelOffset(5, 0);
			this.rightHeight = array.getDimensionPixelOffset(4, 0);
			this.bottomWidth = array.getDimensionPixelOffset(1, 0);
			this.bottomHeight = array.getDimensionPixelOffset(0, 0);
			array.recycle();
			// Applies the sizes to the drawables the superclass constructor installed from XML;
			// without attributes the bounds are left as they are.
			this.applyDrawableBounds();
		}

	}

	// Bit 1 of the mask clears the left drawable; only the left one is ever set
	public static void setDrawables(TextImageView view, Drawable left, Drawable top, Drawable right, Drawable bottom, int mask) {

		boolean skipTop = (mask & 2) != 0;
		boolean skipRight = (mask & 4) != 0;
		boolean skipBottom = (mask & 8) != 0;
		Drawable param = (mask & 1) != 0 ? null : left;
		view.setCompoundDrawables(param, null, null, null);
		// Resizes the new drawable to the configured left width and height.
		view.applyDrawableBounds();
	}

}
