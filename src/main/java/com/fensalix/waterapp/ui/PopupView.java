/*
 * Draws a speech-bubble shape in one color: a small left-pointing triangle and a rounded body that
 * starts a little to its right. In the constructor, sizes are fixed dp values scaled by screen
 * density. On every pass, draw rebuilds the triangle path and the body rectangle from the canvas
 * clip bounds, reusing the same Path, RectF and Paint objects.
 */
package com.fensalix.waterapp.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import app.core.Intrinsics;

import com.fensalix.waterapp.R;


public final class PopupView extends View {
    public float arrowHeight;
    public final Path arrowPath;
    public final Paint arrowPaint;
    public final Paint bodyPaint;
    public final RectF bounds;
    public float cornerRadius;
    public float startOffset;

    public PopupView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        if (context == null) {
            Intrinsics.throwParameterIsNullException("context");
            throw null;
        }
        Context context2 = getContext();
        Intrinsics.checkNotNullExpressionValue(context2, "context");
        Resources resources = context2.getResources();
        Intrinsics.checkNotNullExpressionValue(resources, "context.resources");
        // At density 2 this is 22 px, with a 32 px arrow height and a 198 px corner radius.
        this.startOffset = resources.getDisplayMetrics().density * 11.0f;
        Context context3 = getContext();
        Intrinsics.checkNotNullExpressionValue(context3, "context");
        Resources resources2 = context3.getResources();
        Intrinsics.checkNotNullExpressionValue(resources2, "context.resources");
        this.arrowHeight = resources2.getDisplayMetrics().density * 16.0f;
        Context context4 = getContext();
        Intrinsics.checkNotNullExpressionValue(context4, "context");
        Resources resources3 = context4.getResources();
        Intrinsics.checkNotNullExpressionValue(resources3, "context.resources");
        // Large enough that drawRoundRect clamps it, so the short ends of the body draw as half
        // circles.
        this.cornerRadius = resources3.getDisplayMetrics().density * 99.0f;
        this.bounds = new RectF();
        this.arrowPath = new Path();
        this.bodyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.arrowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.bodyPaint.setColor(ContextCompat.getColor(getContext(), R.color.button_text));
        this.arrowPaint.setColor(ContextCompat.getColor(getContext(), R.color.button_text));
        Paint paint = this.arrowPaint;
        Context context5 = getContext();
        Intrinsics.checkNotNullExpressionValue(context5, "context");
        Resources resources4 = context5.getResources();
        Intrinsics.checkNotNullExpressionValue(resources4, "context.resources");
        // Rounds the triangle's corners with a 4dp radius; the body paint has no such effect.
        paint.setPathEffect(new CornerPathEffect(resources4.getDisplayMetrics().density * 4.0f));
    }

    @Override
    public void draw(Canvas canvas) {
        if (canvas != null) {
            // The superclass draws the background first, so the bubble is painted over it.
            super.draw(canvas);
            Rect clipBounds = canvas.getClipBounds();
            Intrinsics.checkNotNullExpressionValue(clipBounds, "canvas.clipBounds");
            float f = ((float) clipBounds.left) + this.startOffset;
            Context context = getContext();
            Intrinsics.checkNotNullExpressionValue(context, "context");
            Resources resources = context.getResources();
            Intrinsics.checkNotNullExpressionValue(resources, "context.resources");
            // The arrow's base sits 4dp past the body's left edge, inside the body, so the body
            // drawn after the arrow covers the joint. At density 2 with left at 0, the base x is
            // 22 + 8 = 30 and the tip is at x = 0.
            float f2 = f + (4.0f * resources.getDisplayMetrics().density);
            // This is the top of the base, so the base spans arrowHeight centered on the vertical
            // middle.
            float exactCenterY = clipBounds.exactCenterY() - (this.arrowHeight / 2.0f);
            this.arrowPath.reset();
            this.arrowPath.moveTo(f2, exactCenterY);
            this.arrowPath.lineTo(f2, this.arrowHeight + exactCenterY);
            this.arrowPath.lineTo((float) clipBounds.left, clipBounds.exactCenterY());
            this.arrowPath.lineTo(f2, exactCenterY);
            this.arrowPath.close();
            canvas.drawPath(this.arrowPath, this.arrowPaint);
            // The body spans the clip rectangle except the startOffset strip on the left, where
            // the arrow tip shows.
            this.bounds.set(clipBounds);
            RectF rectF = this.bounds;
            rectF.left += this.startOffset;
            float f3 = this.cornerRadius;
            canvas.drawRoundRect(rectF, f3, f3, this.bodyPaint);
            return;
        }
        Intrinsics.throwParameterIsNullException("canvas");
        throw null;
    }
}
