/*
 * Draws a single image region (one atlas frame or a whole bitmap), scaled and centred inside the
 * view. Both setters fill in four values. The bitmap to read from. The source rectangle within it.
 * The full, untrimmed frame size (imageWidth/imageHeight). Where the visible sprite sits inside
 * that frame (spriteRect). fitToView then turns spriteRect into destRect for the current view size
 * according to scaleType, and onDraw copies sourceRect into destRect. onMeasure asks for the frame
 * size, and onSizeChanged refits on every resize, so each setter requests layout, refits at the
 * current size and invalidates.
 */
package com.fensalix.util.atlas.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.fensalix.util.atlas.Frame;
import com.fensalix.waterapp.R;

import app.core.Atlas;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref.FloatRef;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class AtlasFrameView extends View {
   /**
    * Null means the bitmap is drawn with the canvas default; setColorFilter swaps in a tinting
    * paint or puts null back.
    */
   public Paint paint;

   /**
    * Full frame size in pixels, before any trimming of an atlas frame; it is both the size
    * onMeasure asks for and the base that fitToView divides the view size by.
    */
   public int imageWidth;
   public int imageHeight;
   public Bitmap bitmap;
   /**
    * Region of the bitmap that onDraw reads; it stays null until one of the setters runs.
    */
   public Rect sourceRect;
   /**
    * Where the drawn pixels lie inside the imageWidth x imageHeight frame, unscaled; for setBitmap
    * it equals the whole bitmap.
    */
   public final RectF spriteRect;
   /**
    * spriteRect after scaling and centring, in view coordinates; fitToView rebuilds it from
    * spriteRect each time, so repeated fits do not compound their scale factors.
    */
   public final RectF destRect;
   public AtlasFrameView.ScaleType scaleType;

   public AtlasFrameView(Context context, AttributeSet attrs) {
      super(context, attrs, 0);

      this.spriteRect = new RectF();
      this.destRect = new RectF();
      this.scaleType = AtlasFrameView.ScaleType.Fit;
      // attrs is null when the view is built in code, and scaleType then stays Fit.
      if (attrs != null) {
         TypedArray ta = this.getContext().obtainStyledAttributes(attrs, R.styleable.AtlasFrameView);
         // Index 0 is the first attribute of the AtlasFrameView styleable; when it is absent the
         // default is Fit's value, 0.
         int value = ta.getInteger(0, this.scaleType.getValue());
         AtlasFrameView.ScaleType[] types = AtlasFrameView.ScaleType.getValues();

         AtlasFrameView.ScaleType match = null;
         // Linear search over the cached constants; a value that matches none, say 7, leaves match
         // null and falls back to Fit below.
         for (AtlasFrameView.ScaleType type : types) {
            if (type.getValue() == value) {
               match = type;
               break;
            }
         }

         this.scaleType = match != null ? match : AtlasFrameView.ScaleType.Fit;
         // The TypedArray is released here and must not be read afterwards.
         ta.recycle();
      }

      // This view draws through an off-screen software bitmap.
      this.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
   }

   /**
    * decodeResource gives null when the resource cannot be decoded; the view then keeps whatever
    * it showed before and only logs the id.
    */
   public final void setBitmapFromResource(int resId) {
      Bitmap decoded = BitmapFactory.decodeResource(this.getResources(), resId);
      if (decoded != null) {
         this.setBitmap(decoded);
      } else {
         Log.e("AtlasFrameView", "Drawable(id=" + resId + ") is not found.");
      }
   }

   /**
    * Uses the whole bitmap, so frame size, source region and sprite placement all equal the bitmap
    * bounds.
    */
   public final void setBitmap(Bitmap bitmap) {
      this.bitmap = bitmap;
      this.imageWidth = bitmap.getWidth();
      this.imageHeight = bitmap.getHeight();
      this.sourceRect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
      RectF target = this.spriteRect;
      Rect source = this.sourceRect;
      if (source != null) {
         target.set(source);
         // requestLayout is needed because imageWidth/imageHeight drive onMeasure. The immediate
         // fit keeps the drawing right when the size does not change, and onSizeChanged refits
         // when it does.
         this.requestLayout();
         this.fitToView(this.getWidth(), this.getHeight());
         this.invalidate();
      } else {
         Intrinsics.throwNpe();
         throw null;
      }
   }

   /**
    * The view holds the atlas's own bitmap reference. imageWidth/imageHeight take the frame's
    * untrimmed source size, so trimmed frames keep their padding when measured and scaled.
    */
   public final void setFrameFromAtlas(Atlas atlas, String frameName) {
      Frame frame = atlas.getFrame(frameName);
      if (frame != null) {
         this.bitmap = atlas.bitmap;
         this.imageWidth = frame.getSourceSize().getW();
         this.imageHeight = frame.getSourceSize().getH();
         this.sourceRect = frame.getRect();
         // Example: a 40x30 sprite at offset (5,10) in a 50x50 source gives spriteRect
         // (5,10,45,40). With Fit in a 100x100 view the ratio is 2, giving (10,20,90,80), and the
         // centring shift is 50-50=0.
         this.spriteRect.set(frame.getSpriteSourceRect());
         this.requestLayout();
         this.fitToView(this.getWidth(), this.getHeight());
         this.invalidate();
      } else {
         // An unknown frame name leaves the previous bitmap and rectangles untouched; the log
         // names the atlas image from its metadata.
         StringBuilder message = new StringBuilder()
                 .append("Frame of ")
                 .append(frameName)
                 .append(" is not found in ")
                 .append(atlas.jsonModel.getMeta().getImage())
                 .append('.');
         Log.e("AtlasFrameView", message.toString());
      }

   }

   /**
    * AT_MOST takes the smaller of the two sizes, EXACTLY takes the spec size, and any other mode
    * takes the desired size. Example: desired 300 with AT_MOST 200 gives 200; with EXACTLY 500 it
    * gives 500.
    */
   public final int measureDimension(int desiredSize, int measureSpec) {
      int mode = MeasureSpec.getMode(measureSpec);
      int size = MeasureSpec.getSize(measureSpec);
      int result;
      if (mode != MeasureSpec.AT_MOST) {
         if (mode == MeasureSpec.EXACTLY) {
            result = size;
         } else {
            result = desiredSize;
         }
      } else {
         result = desiredSize >= size ? size : desiredSize;
      }

      return result;
   }

   /**
    * resultWidth/resultHeight start at the full frame size and are scaled by the same factor as
    * destRect, so the centring step works on the scaled frame rather than on the sprite alone.
    */
   public final void fitToView(final int viewWidth, final int viewHeight) {
      final FloatRef resultWidth = new FloatRef();
      resultWidth.element = (float)this.imageWidth;
      final FloatRef resultHeight = new FloatRef();
      resultHeight.element = (float)this.imageHeight;
      this.destRect.set(this.spriteRect);
      final class FitScaler extends Lambda implements Function1 {
         // true scales by the larger ratio so the view is filled, false by the smaller one so the image fits
         public final void scale(boolean keepRatio) {
            // Both ratios use the full frame, not the sprite. Before the first layout getWidth()
            // is 0, the ratios are 0 and destRect collapses to a point until onSizeChanged refits
            // it.
            float widthRatio = (float)viewWidth / resultWidth.element;
            float heightRatio = (float)viewHeight / resultHeight.element;
            // Example: a 400x200 view and a 100x100 frame give ratios 4 and 2. Full uses 4 (a
            // 400x400 frame), while Fit uses 2 (a 200x200 frame).
            if (keepRatio) {
               if (widthRatio > heightRatio) {
                  AtlasFrameView.scaleRect(AtlasFrameView.this, AtlasFrameView.this.destRect, widthRatio);
                  resultWidth.element *= widthRatio;
                  resultHeight.element *= widthRatio;
               } else {
                  AtlasFrameView.scaleRect(AtlasFrameView.this, AtlasFrameView.this.destRect, heightRatio);
                  resultWidth.element *= heightRatio;
                  resultHeight.element *= heightRatio;
               }
            } else if (widthRatio < heightRatio) {
               AtlasFrameView.scaleRect(AtlasFrameView.this, AtlasFrameView.this.destRect, widthRatio);
               resultWidth.element *= widthRatio;
               resultHeight.element *= widthRatio;
            } else {
               AtlasFrameView.scaleRect(AtlasFrameView.this, AtlasFrameView.this.destRect, heightRatio);
               resultWidth.element *= heightRatio;
               resultHeight.element *= heightRatio;
            }

         }

         @Override
         public Object invoke(Object arg) {
            this.scale((Boolean)arg);
            return Unit.INSTANCE;
         }

         FitScaler() {
            super(1);
         }
      }
      FitScaler fitScaler = new FitScaler();
      final class CenterOffset extends Lambda implements Function0 {
         public final void center() {
            // Shift is half the view minus half the scaled frame. It goes negative when the frame
            // is larger than the view, so both edges are clipped equally. For the 200x200 Fit case
            // above: dx=200-100=100, dy=100-100=0.
            float dx = (float)(viewWidth / 2) - resultWidth.element / (float)2;
            float dy = (float)(viewHeight / 2) - resultHeight.element / (float)2;
            AtlasFrameView.this.destRect.left += dx;
            AtlasFrameView.this.destRect.right += dx;
            AtlasFrameView.this.destRect.top += dy;
            AtlasFrameView.this.destRect.bottom += dy;
         }

         @Override
         public Object invoke() {
            this.center();
            return Unit.INSTANCE;
         }

         CenterOffset() {
            super(0);
         }
      }
      CenterOffset centerOffset = new CenterOffset();
      // CenterCrop skips scaling and draws the frame at native pixel size. A 100x100 frame in a
      // 400x200 view is shifted by dx=150 and dy=50.
      switch(this.scaleType) {
      case Fit:
         fitScaler.scale(false);
         centerOffset.center();
         break;
      case Full:
         fitScaler.scale(true);
         centerOffset.center();
         break;
      case CenterCrop:
         centerOffset.center();
      }

   }

   @Override
   public void onDraw(Canvas canvas) {
      super.onDraw(canvas);
      Bitmap bitmap = this.bitmap;
      if (bitmap != null) {
         canvas.drawBitmap(bitmap, this.sourceRect, this.destRect, this.paint);
      } else {
         // CLEAR mode erases the pixels whatever colour is passed, leaving the view transparent.
         canvas.drawColor(Color.parseColor("#00FFFFFF"), PorterDuff.Mode.CLEAR);
      }

   }

   @Override
   public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
      int measuredWidth = this.measureDimension(this.imageWidth, widthMeasureSpec);
      int measuredHeight = this.measureDimension(this.imageHeight, heightMeasureSpec);
      this.setMeasuredDimension(measuredWidth, measuredHeight);
   }

   @Override
   public void onSizeChanged(int w, int h, int oldw, int oldh) {
      super.onSizeChanged(w, h, oldw, oldh);
      this.fitToView(w, h);
      this.invalidate();
   }

   public final void setColorFilter(Integer color) {
      if (color != null) {
         Paint colorPaint = new Paint();
         // SRC_IN paints every pixel in the given colour while keeping the bitmap's alpha, so the
         // sprite's shape is drawn as a solid tint.
         colorPaint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
         this.paint = colorPaint;
      } else {
         this.paint = null;
      }

      this.invalidate();
   }

   /**
    * Multiplies about the origin, scaling the sprite's offset inside the frame along with its
    * size.
    */
   public static final void scaleRect(AtlasFrameView view, RectF rect, float ratio) {
      rect.left *= ratio;
      rect.top *= ratio;
      rect.right *= ratio;
      rect.bottom *= ratio;
   }

   /**
    * Maps the integer scale-type attribute from layout XML to one of the fitting modes handled in
    * fitToView.
    */
   public static enum ScaleType {
      Fit(0),
      Full(1),
      CenterCrop(2);

      public static final AtlasFrameView.ScaleType.Companion Companion;
      private final int value;
      private static final AtlasFrameView.ScaleType[] values;

      ScaleType(int value) {
         this.value = value;
      }

      public final int getValue() {
         return this.value;
      }

      /**
       * Returns the single array cached at class init instead of a new copy from values(); callers
       * share it and must not modify it.
       */
      public static final AtlasFrameView.ScaleType[] getValues() {
         return values;
      }

      static {
         Companion = new AtlasFrameView.ScaleType.Companion((DefaultConstructorMarker)null);
         values = values();
      }

      public static final class Companion {
         public Companion(DefaultConstructorMarker marker) {
         }
      }
   }
}
