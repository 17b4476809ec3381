/*
 * Clips itself with a CurvedNavigationClipPathCreator built on this view and fills the area with a
 * child image whose solid color comes from bgColor. Curve padding, corner radius and color start
 * at 10dp, 10dp and white. An XML value replaces each one only when it has the matching type, and
 * getters and setters expose the three fields.
 */
package com.fensalix.waterapp.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;

import com.fensalix.waterapp.R$styleable;

import app.core.CurvedNavigationClipPathCreator;
import app.core.vk0;
import app.core.Intrinsics;

public final class CurvedBottomNavigationView extends vk0 {
    public int bgColor;
    public float curvePadding;
    public float roundCornerRadius;

    public CurvedBottomNavigationView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        if (context == null) {
            Intrinsics.throwParameterIsNullException("context");
            throw null;
        }
        new Path();
        new Paint(Paint.ANTI_ALIAS_FLAG);
        new Paint(Paint.ANTI_ALIAS_FLAG);
        // The defaults scale with density: at density 3, 10dp becomes 30 px for both curve padding
        // and corner radius.
        float f = getResources().getDisplayMetrics().density;
        this.curvePadding = 10.0f * f;
        float f2 = getResources().getDisplayMetrics().density;
        this.roundCornerRadius = 10.0f * f2;
        this.bgColor = -1;
        if (attributeSet != null) {
            TypedArray obtainStyledAttributes = getContext().obtainStyledAttributes(attributeSet, R$styleable.CurvedBottomNavigationView, 0, 0);
            Intrinsics.checkNotNullExpressionValue(obtainStyledAttributes, "context.obtainStyledAttr\u2026ttomNavigationView, 0, 0)");
            TypedValue typedValue = new TypedValue();
            obtainStyledAttributes.getValue(2, typedValue);
            // Only a dimension value replaces the default; any other type leaves it.
            if (typedValue.type == TypedValue.TYPE_DIMENSION) {
                // For example, 12dp at density 2 gives 24 px.
                this.curvePadding = typedValue.getDimension(getResources().getDisplayMetrics());
            }
            obtainStyledAttributes.getValue(1, typedValue);
            if (typedValue.type == TypedValue.TYPE_DIMENSION) {
                this.roundCornerRadius = typedValue.getDimension(getResources().getDisplayMetrics());
            }
            obtainStyledAttributes.getValue(0, typedValue);
            // Only the color-int types are taken. Any other type keeps the white default.
            if (typedValue.type >= TypedValue.TYPE_FIRST_COLOR_INT && typedValue.type <= TypedValue.TYPE_LAST_COLOR_INT) {
                // For the color types, data holds the ARGB int; for example, a value written as
                // #FF0000 gives 0xFFFF0000.
                this.bgColor = typedValue.data;
            }
            obtainStyledAttributes.recycle();
        }
        setClipPathCreator(new CurvedNavigationClipPathCreator(this));
        GradientDrawable gradientDrawable = new GradientDrawable();
        // The drawable takes bgColor only once, here; setBgColor afterwards stores the field and
        // does not recolor this child.
        gradientDrawable.setColor(this.bgColor);
        ImageView imageView = new ImageView(getContext());
        imageView.setImageDrawable(gradientDrawable);
        addView(imageView);
    }

    public final int getBgColor() {
        return this.bgColor;
    }

    public final float getCurvePadding() {
        return this.curvePadding;
    }

    public final float getRoundCornerRadius() {
        return this.roundCornerRadius;
    }

    @Override
    public void onSizeChanged(int i, int i2, int i3, int i4) {
        super.onSizeChanged(i, i2, i3, i4);
    }

    /**
     * Like the other two setters, this only stores the value and triggers no redraw or relayout.
     */
    public final void setBgColor(int i) {
        this.bgColor = i;
    }

    public final void setCurvePadding(float f) {
        this.curvePadding = f;
    }

    public final void setRoundCornerRadius(float f) {
        this.roundCornerRadius = f;
    }
}
