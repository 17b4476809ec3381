/*
 * A ViewPager whose height wraps its tallest child instead of filling the parent. Each child is
 * measured with the given width and an unspecified height, and the largest result becomes an exact
 * height for the normal ViewPager measure. When every height is zero, or there are no children,
 * the incoming height spec is used unchanged.
 */
package com.fensalix.waterapp.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import app.core.Intrinsics;

public final class WrapHeightViewPager extends ViewPager {
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int maxHeight = 0;
		int childCount = this.getChildCount();

		for (int i = 0; i < childCount; i++) {
			View child = this.getChildAt(i);
			// An unspecified height lets each child report its natural height.
			child.measure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
			Intrinsics.checkExpressionValueIsNotNull(child, "child");
			int measuredHeight = child.getMeasuredHeight();
			if (measuredHeight > maxHeight) {
				maxHeight = measuredHeight;
			}
		}

		int heightSpec;
		if (maxHeight != 0) {
			heightSpec = View.MeasureSpec.makeMeasureSpec(maxHeight, View.MeasureSpec.EXACTLY);
		} else {
			heightSpec = heightMeasureSpec;
		}

		super.onMeasure(widthMeasureSpec, heightSpec);
	}

	public WrapHeightViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Both arguments are required to be non-null; the checks run after the superclass
		// constructor.
		if (context == null) {
			Intrinsics.throwParameterIsNullException("context");
		}

		if (attrs == null) {
			Intrinsics.throwParameterIsNullException("attrs");
		}

	}
}
