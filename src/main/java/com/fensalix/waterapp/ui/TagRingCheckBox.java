/*
 * A CheckBox whose button is drawn from a single color and rebuilt on each size change, because
 * its drawables are sized to the view. The first state set gets a radial-gradient oval, and all
 * other states get a drawable from Builder with a 2 dp stroke in that color. setColor rebuilds at
 * once if the view has a size; otherwise the first onSizeChanged builds it.
 */
package com.fensalix.waterapp.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.widget.CheckBox;

import app.core.Builder;

import kotlin.jvm.internal.Intrinsics;

public final class TagRingCheckBox extends CheckBox {
	public int color;

	@Override
	public void onSizeChanged(int width, int height,int oldw,int oldh) {
		super.onSizeChanged( width,  height, oldw, oldh);
		StateListDrawable btnDrawable = new StateListDrawable();
		// Adding Integer.MIN_VALUE flips the top alpha bit, so 0xFF2196F3 becomes 0x7F2196F3. The
		// radial gradient therefore runs from the full color at the center to about half alpha at
		// the edge.
		GradientDrawable ringDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{this.color, this.color + Integer.MIN_VALUE});
		ringDrawable.setShape(GradientDrawable.OVAL);
		ringDrawable.setSize(width, width);
		ringDrawable.setGradientType(GradientDrawable.RADIAL_GRADIENT);
		// Half the width puts the gradient's edge on the rim of the width-sized oval.
		ringDrawable.setGradientRadius(width / 2.0F);
		ringDrawable.setGradientCenter(0.5F, 0.5F);
		Builder builder = new Builder();
		builder.properties.shape = 1;
		builder.properties.width = height;
		builder.properties.height = height;
		builder.properties.strokeColor = this.color;
		Context context = this.getContext();
		Intrinsics.checkExpressionValueIsNotNull(context, "context");
		Resources res = context.getResources();
		Intrinsics.checkExpressionValueIsNotNull(res, "context.resources");
		float density = res.getDisplayMetrics().density;
		// Example: at density 3.0 the stroke is 6 pixels.
		int strokeWidth = (int)(2.0F * density);
		builder.properties.strokeWidth = strokeWidth;
		Drawable pickState = builder.build();
		int[] states = new int[]{16842912};
		btnDrawable.addState(states, (Drawable)ringDrawable);
		states = new int[0];
		btnDrawable.addState(states, pickState);
		this.setButtonDrawable((Drawable)btnDrawable);
	}

	public final int getColor() {
		return this.color;
	}

	public final void setColor(int color) {
		this.color = color;
		// A zero width or height means no layout has happened yet; onSizeChanged will build the
		// drawables then.
		if (this.getWidth() > 0 && this.getHeight() > 0) {
			this.onSizeChanged(this.getWidth(), this.getHeight(), this.getWidth(), this.getHeight());
		}
		this.invalidate();
	}

	public TagRingCheckBox(Context context, AttributeSet attr) {
		super(context, attr, 0);
	}
}
