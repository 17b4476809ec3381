/*
 * Masks its content with a clip path from a BottomCircleClipPathCreator built on this view, after
 * reading an optional circle radius from the XML attributes.
 */
package com.fensalix.waterapp.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.fensalix.waterapp.R$styleable;

import app.core.BottomCircleClipPathCreator;
import app.core.vk0;
import app.core.Intrinsics;

public final class BottomCircleMaskView extends vk0 {
    public float circleRadius = -1.0f;

    public BottomCircleMaskView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        if (context == null) {
            Intrinsics.throwParameterIsNullException("context");
            throw null;
        }
        if (attributeSet != null) {
            TypedArray obtainStyledAttributes = getContext().obtainStyledAttributes(attributeSet, R$styleable.BottomCircleMaskView, 0, 0);
            Intrinsics.checkNotNullExpressionValue(obtainStyledAttributes, "context.obtainStyledAttr\u2026ttomCircleMaskView, 0, 0)");
            // getDimension converts to pixels, so 8dp at density 2 gives 16; the -1 default stays
            // when there is no attribute set or the attribute is missing.
            this.circleRadius = obtainStyledAttributes.getDimension(0, -1.0f);
            obtainStyledAttributes.recycle();
        }
        setClipPathCreator(new BottomCircleClipPathCreator(this));
    }
}
