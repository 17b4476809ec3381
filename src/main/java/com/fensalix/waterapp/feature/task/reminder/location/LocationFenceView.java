/*
 * Draws the fence preview: a circle centered in the view with a radius of one third of the width,
 * a dashed radius line ending in a dot on the right, a marker bitmap whose tip sits on the center,
 * and the distance label above the radius line. insideTriggerMode decides whether the circle is
 * filled or everything around it is filled with the circle cut out. setDistance and
 * setInsideTriggerMode invalidate the view so that the next onDraw shows the change. Paints and
 * the marker bitmap are built once in the constructor from resource colors and the display
 * density.
 */
package com.fensalix.waterapp.feature.task.reminder.location;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.fensalix.waterapp.R;

import androidx.core.content.ContextCompat;
import app.core.Intrinsics;
import kotlin.collections.ArraysKt;

public final class LocationFenceView extends View {
    public final Paint fillPaint;
    public final Paint clearPaint;
    public final Paint strokePaint;
    public final Paint dashPaint;
    public final Path path;
    public final Paint dotPaint;
    public final Paint textPaint;
    /**
     * Pixel width of distance in textPaint, used to center the label; updated only by setDistance.
     */
    public float labelWidth;
    public Bitmap markerBitmap;
    public boolean insideTriggerMode;
    /**
     * Starts empty, so no label text appears until setDistance is called.
     */
    public String distance;

    public final String getDistance() {
        return this.distance;
    }

    public final void setDistance(String distance) {
        if (distance == null) {
            Intrinsics.throwParameterIsNullNPE("value");
            throw null;
        }

        // Equal text skips remeasuring and redrawing.
        if (!Intrinsics.areEqual(this.distance, distance)) {
            this.distance = distance;
            this.labelWidth = this.textPaint.measureText(distance);
            this.invalidate();
        }

    }

    /**
     * Pixels per dp on this display; with 3.0, the 4 dp dot radius becomes 12 px.
     */
    private final float getDensity() {
        Context context = this.getContext();
        if (context == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        if (context == null) {
            Intrinsics.throwParameterIsNullNPE("context");
            throw null;
        }
        Resources resources = context.getResources();
        Intrinsics.checkExpressionValueIsNotNull(resources, "context.resources");
        return resources.getDisplayMetrics().density;
    }

    /**
     * Matches the width / 3 that BaseLocationReminderDialog uses for its meter calculation, so the
     * drawn circle and the computed distance agree; a 900 px wide view gives 300 px.
     */
    private final float getRadius() {
        return (float) this.getWidth() / 3.0F;
    }

    public final void drawFence(Canvas canvas, Paint paint) {
        canvas.drawCircle((float) this.getWidth() / 2.0F, (float) this.getHeight() / 2.0F, this.getRadius(), paint);
    }

    public final boolean getInsideTriggerMode() {
        return this.insideTriggerMode;
    }

    public final void setInsideTriggerMode(boolean insideTriggerMode) {
        this.insideTriggerMode = insideTriggerMode;
        this.invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (canvas == null) {
            Intrinsics.throwParameterIsNullNPE("canvas");
            throw null;
        }
        // Inside mode fills only the circle. Outside mode fills the whole view and then erases the
        // circle with the CLEAR paint, which leaves a transparent hole.
        if (this.insideTriggerMode) {
            this.drawFence(canvas, this.fillPaint);
        } else {
            canvas.drawPaint(this.fillPaint);
            this.drawFence(canvas, this.clearPaint);
        }

        // The outline is drawn in both modes after the fill, so it stays visible on top.
        this.drawFence(canvas, this.strokePaint);
        this.path.reset();
        this.path.moveTo((float) this.getWidth() / 2.0F, (float) this.getHeight() / 2.0F);
        this.path.lineTo((float) this.getWidth() / 2.0F + this.getRadius(), (float) this.getHeight() / 2.0F);
        canvas.drawPath(this.path, this.dashPaint);
        // A dot with a 4 dp radius sits at the end of the radius line.
        canvas.drawCircle((float) this.getWidth() / 2.0F + this.getRadius(), (float) this.getHeight() / 2.0F, 4 * this.getDensity(), this.dotPaint);
        Bitmap marker = this.markerBitmap;
        if (marker == null) {
            Intrinsics.throwUninitializedPropertyAccessException("markerBitmap");
            throw null;
        }
        float centerX = (float) this.getWidth() / 2.0F;
        Bitmap markerForWidth = this.markerBitmap;
        if (markerForWidth == null) {
            Intrinsics.throwUninitializedPropertyAccessException("markerBitmap");
            throw null;
        }
        float left = centerX - (float) markerForWidth.getWidth() / 2.0F;
        float centerY = (float) this.getHeight() / 2.0F;
        Bitmap markerForHeight = this.markerBitmap;
        if (markerForHeight == null) {
            Intrinsics.throwUninitializedPropertyAccessException("markerBitmap");
            throw null;
        }
        // Lifts the marker so that its tip sits on the fence center
        canvas.drawBitmap(marker, left, centerY - (float) markerForHeight.getHeight() * 104.0F / 113.0F, null);
        String text = this.distance;
        float x = (float) this.getWidth() / 2.0F;
        // Centers the label on the midpoint of the radius line and puts its baseline one text size
        // above the center. For example, with a width of 900 and a 60 px label, x = 150 + 450 - 30
        // = 570.
        canvas.drawText(text, this.getRadius() / 2.0F + x - this.labelWidth / 2.0F, (float) this.getHeight() / 2.0F - this.textPaint.getTextSize(), this.textPaint);
    }

    public LocationFenceView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        if (context == null) {
            Intrinsics.throwParameterIsNullNPE("context");
            throw null;
        }
        this.fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.fillPaint.setStyle(Paint.Style.FILL);
        this.clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.clearPaint.setStyle(Paint.Style.FILL);
        this.clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        this.strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.strokePaint.setStyle(Paint.Style.STROKE);
        this.dashPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.dashPaint.setStyle(Paint.Style.STROKE);
        this.path = new Path();
        this.dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.dotPaint.setStyle(Paint.Style.FILL);
        this.textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.textPaint.setStyle(Paint.Style.FILL);
        // A new view starts in inside mode with an empty label.
        this.insideTriggerMode = true;
        this.distance = "";
        // The view gets its own layer, so the CLEAR paint erases only this view's pixels.
        this.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        this.fillPaint.setColor(ContextCompat.getColor(this.getContext(), R.color.blue_60));
        int color = ContextCompat.getColor(this.getContext(), R.color.colorPrimary);
        this.strokePaint.setColor(color);
        Context strokeContext = this.getContext();
        if (strokeContext == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        Resources resources = strokeContext.getResources();
        Intrinsics.checkExpressionValueIsNotNull(resources, "context.resources");
        float density = resources.getDisplayMetrics().density;
        // The outline and the dashed line are both 2 dp wide.
        float strokeScale = 2;
        this.strokePaint.setStrokeWidth(density * strokeScale);
        Context drawableContext = this.getContext();
        Intrinsics.checkExpressionValueIsNotNull(drawableContext, "context");
        Drawable drawable = drawableContext.getDrawable(R.drawable.ic_location_reminder_marker);
        if (drawable == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        // Renders the marker drawable once at its intrinsic size so onDraw only copies the bitmap;
        // a drawable without an intrinsic size makes createBitmap throw here.
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas bitmapCanvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, bitmapCanvas.getWidth(), bitmapCanvas.getHeight());
        drawable.draw(bitmapCanvas);
        Intrinsics.checkExpressionValueIsNotNull(bitmap, "bitmap");
        this.markerBitmap = bitmap;
        Context dashContext = this.getContext();
        if (dashContext == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        Resources dashResources = dashContext.getResources();
        Intrinsics.checkExpressionValueIsNotNull(dashResources, "context.resources");
        this.dashPaint.setStrokeWidth(dashResources.getDisplayMetrics().density * strokeScale);
        this.dashPaint.setColor(color);
        // Dashes of 4 dp with gaps of 4 dp, starting at phase 0.
        this.dashPaint.setPathEffect(new DashPathEffect(ArraysKt.toFloatArray(new Float[]{this.getDensity() * 4.0F, this.getDensity() * 4.0F}), 0.0F));
        this.dotPaint.setColor(color);
        this.textPaint.setColor(color);
        // The text is 12 dp, scaled by density only and not by the user's font scale.
        this.textPaint.setTextSize(12 * this.getDensity());
    }
}
