/*
 * Draws a character from sprite-atlas frames: an optional piece behind it, two arms, two legs and
 * the body, scaled and centered in the view. setCharacterSkin loads the atlas off the main thread.
 * When it arrives on the main thread, the view stores it, requests a new measure and recomputes
 * the part rectangles. onMeasure sizes the view from the body frame, and onSizeChanged recomputes
 * the rectangles. The pose decides how the right arm is drawn, and for Waving a repeating animator
 * feeds rotationAngle and redraws on each frame.
 */
package com.fensalix.waterapp.feature.collectable.character;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.fensalix.util.atlas.AtlasLoader;
import com.fensalix.util.atlas.Frame;
import com.fensalix.waterapp.data.db.entity.CharacterSkinEntity;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.reflect.KProperty;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;
import org.koin.core.Koin;
import org.koin.core.context.GlobalContext;
import org.koin.core.KoinComponent;

import app.core.AppSettings;
import app.core.Atlas;
import app.core.CharacterAtlasLoader;
import app.core.SkinAtlasLoader;
import app.core.Intrinsics;

public final class CharacterView extends View implements KoinComponent {
   public static final KProperty[] delegatedProperties = new KProperty[1];
   /**
    * Runs only while the pose is Waving: updateAnimation starts and stops it, and
    * onDetachedFromWindow cancels it.
    */
   public ValueAnimator animator;
   public final RectF behindRect;
   /**
    * Null until the first load succeeds; layoutParts, onMeasure and onDraw all check it first.
    */
   public Atlas atlas;
   public final Lazy atlasLoaderDelegate;
   public final RectF bodyRect;
   /**
    * When null, frames are drawn in their own colors; set by setColorFilter.
    */
   public Paint colorPaint;
   /**
    * Lists the six part rectangles so layoutParts can scale and shift them in one loop; this order
    * does not set the draw order.
    */
   public final RectF[] partRects;
   public final CompositeDisposable disposables;
   public CharacterView.Pose pose;
   /**
    * Written by the animator and read only when drawing the Waving pose.
    */
   public float rotationAngle;
   public final RectF leftArmRect;
   public final RectF rightArmRect;
   public final RectF leftLegRect;
   public final RectF rightLegRect;

   public CharacterView(Context context, AttributeSet attrs) {
      super(context, attrs, 0);
      this.pose = CharacterView.Pose.Idle;
      // Swings between 15 and 45 degrees every 500 ms, with infinite repeat and reverse mode.
      ValueAnimator animator = ValueAnimator.ofFloat(new float[]{15.0F, 45.0F});
      animator.setDuration(500L);
      animator.setRepeatCount(ValueAnimator.INFINITE);
      animator.setRepeatMode(ValueAnimator.REVERSE);
      animator.addUpdateListener(animation -> {
         // Each update stores the current angle and redraws, so the arm sways back and forth while
         // the animator runs.
         this.rotationAngle = (Float) animation.getAnimatedValue();
         this.invalidate();
      });
      this.animator = animator;
      // Resolves the AtlasLoader from the global Koin container only on the first getAtlasLoader
      // call.
      this.atlasLoaderDelegate = LazyKt.lazy(() -> this.getKoin().get(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(AtlasLoader.class), null, null));
      this.disposables = new CompositeDisposable();
      this.bodyRect = new RectF();
      this.behindRect = new RectF();
      this.leftArmRect = new RectF();
      this.rightArmRect = new RectF();
      this.leftLegRect = new RectF();
      this.rightLegRect = new RectF();
      this.partRects = new RectF[]{this.behindRect, this.leftArmRect, this.rightArmRect, this.leftLegRect, this.rightLegRect, this.bodyRect};
   }

   public static final AtlasLoader getAtlasLoaderOf(CharacterView view) {
      return view.getAtlasLoader();
   }

   /**
    * EXACTLY returns the spec size, AT_MOST returns the smaller of the desired and spec sizes, and
    * UNSPECIFIED returns the desired size. For example, desired 300 under AT_MOST 200 gives 200,
    * and under AT_MOST 500 gives 300.
    */
   public final int measureDimension(int desiredSize, int measureSpec) {
      int mode = MeasureSpec.getMode(measureSpec);
      int size = MeasureSpec.getSize(measureSpec);
      if (mode != MeasureSpec.AT_MOST) {
         if (mode == MeasureSpec.EXACTLY) {
            return size;
         }
      } else if (desiredSize >= size) {
         return size;
      }

      return desiredSize;
   }

   public final void updateAnimation() {
      // Cancelling first stops any running sway. Waving is ordinal 1, so only that pose runs the
      // animator, and the invalidate shows any pose change at once.
      this.animator.cancel();
      if (this.pose.ordinal() == 1) {
         this.animator.start();
      }

      this.invalidate();
   }

   // Scales the part rectangles to fit the given size and centers them.
   public final void layoutParts(int width, int height) {
      // Returns early while no atlas is loaded, since all sizes come from the body frame; the load
      // callback calls this method again with the current size.
      if (this.atlas == null) {
         return;
      }

      float bodyWidth = (float)this.getBodyFrame().getSourceSize().getW();
      float bodyHeight = (float)this.getBodyFrame().getSourceSize().getH();
      this.bodyRect.set(this.getBodyFrame().getSpriteSourceRect());
      this.leftArmRect.set(this.getLeftArmFrame().getSpriteSourceRect());
      this.rightArmRect.set(this.getRightArmFrame().getSpriteSourceRect());
      this.leftLegRect.set(this.getLeftLegFrame().getSpriteSourceRect());
      this.rightLegRect.set(this.getRightLegFrame().getSpriteSourceRect());
      Frame behindFrame = this.getBehindFrame();
      // The behind frame is optional; without it, behindRect keeps its old values but is not
      // drawn.
      if (behindFrame != null) {
         this.behindRect.set(behindFrame.getSpriteSourceRect());
      }

      // Fits the body frame into the view without distortion: a 200 by 400 body in a 300 by 300
      // view gets min(1.5, 0.75) = 0.75.
      float scale = Math.min((float)width / bodyWidth, (float)height / bodyHeight);

      // All parts get the same scale and offset, both taken from the body, so their placement
      // relative to the body is kept.
      for(RectF rect : this.partRects) {
         rect.left *= scale;
         rect.top *= scale;
         rect.right *= scale;
         rect.bottom *= scale;
      }

      // Integer division runs before the cast, so odd sizes lose a half pixel. In the example
      // above, the scaled body is 150 by 300, so offsetX = 150 - 75 = 75 and offsetY = 150 - 150 =
      // 0.
      float halfWidth = (float)(width / 2);
      float offsetX = halfWidth - bodyWidth * scale / 2;
      float offsetY = (float)(height / 2) - bodyHeight * scale / 2;

      for(RectF rect : this.partRects) {
         rect.left += offsetX;
         rect.right += offsetX;
         rect.top += offsetY;
         rect.bottom += offsetY;
      }
   }

   public final AtlasLoader getAtlasLoader() {
      Lazy delegate = this.atlasLoaderDelegate;
      return (AtlasLoader)delegate.getValue();
   }

   private final Frame getBehindFrame() {
      Atlas atlas = this.atlas;
      return atlas != null ? atlas.getFrame("behind.png") : null;
   }

   private final Frame getBodyFrame() {
      Atlas atlas = this.atlas;
      return atlas != null ? atlas.getFrame("body.png") : null;
   }

   private final Frame getLeftArmFrame() {
      Atlas atlas = this.atlas;
      return atlas != null ? atlas.getFrame("arm_left.png") : null;
   }

   private final Frame getLeftLegFrame() {
      Atlas atlas = this.atlas;
      return atlas != null ? atlas.getFrame("leg_left.png") : null;
   }

   private final Frame getRightArmFrame() {
      Atlas atlas = this.atlas;
      return atlas != null ? atlas.getFrame("arm_right.png") : null;
   }

   private final Frame getRightLegFrame() {
      Atlas atlas = this.atlas;
      return atlas != null ? atlas.getFrame("leg_right.png") : null;
   }

   @Override
   public Koin getKoin() {
      return GlobalContext.get().getKoin();
   }

   public final Pose getPose() {
      return this.pose;
   }

   @Override
   public void onDetachedFromWindow() {
      super.onDetachedFromWindow();
      // Stops the animator so it no longer invalidates a detached view. clear disposes pending
      // loads, which cancels their jobs through doOnDispose, and leaves the composite usable for
      // later loads.
      this.animator.cancel();
      this.disposables.clear();
   }

   @Override
   public void onDraw(Canvas canvas) {
      if (canvas != null) {
         super.onDraw(canvas);
         if (this.atlas != null) {
            Atlas atlas = this.atlas;
            if (atlas == null) {
               Intrinsics.throwNpe();
               throw null;
            }

            // Parts are drawn back to front: the behind piece, left arm, right arm, legs, then the
            // body over them.
            if (this.getBehindFrame() != null) {
               canvas.drawBitmap(atlas.bitmap, this.getBehindFrame().getRect(), this.behindRect, this.colorPaint);
            }
            atlas = this.atlas;
            if (atlas == null) {
               Intrinsics.throwNpe();
               throw null;
            }

            canvas.drawBitmap(atlas.bitmap, this.getLeftArmFrame().getRect(), this.leftArmRect, this.colorPaint);
            // Waving and raising poses draw the right arm flipped and rotated about a fixed pivot.
            switch(this.pose.ordinal()) {
            case 1:
               canvas.save();
               // The pivot sits at 58.2% of the width and 62% of the height, e.g. (582, 620) in a
               // 1000 by 1000 view. rotate and scale share this pivot, and restore undoes them so
               // later parts are drawn untransformed.
               canvas.rotate(this.rotationAngle, (float)this.getWidth() * 0.582F, (float)this.getHeight() * 0.62F);
               canvas.scale(1.0F, -1.0F, (float)this.getWidth() * 0.582F, (float)this.getHeight() * 0.62F);
               atlas = this.atlas;
               if (atlas == null) {
                  Intrinsics.throwNpe();
                  throw null;
               }

               canvas.drawBitmap(atlas.bitmap, this.getRightArmFrame().getRect(), this.rightArmRect, this.colorPaint);
               canvas.restore();
               break;
            case 2:
               canvas.save();
               // RaisingHand uses a fixed 30 degrees, inside the 15 to 45 range that Waving
               // sweeps.
               canvas.rotate(30.0F, (float)this.getWidth() * 0.582F, (float)this.getHeight() * 0.62F);
               canvas.scale(1.0F, -1.0F, (float)this.getWidth() * 0.582F, (float)this.getHeight() * 0.62F);
               atlas = this.atlas;
               if (atlas == null) {
                  Intrinsics.throwNpe();
                  throw null;
               }

               canvas.drawBitmap(atlas.bitmap, this.getRightArmFrame().getRect(), this.rightArmRect, this.colorPaint);
               canvas.restore();
               break;
            default:
               atlas = this.atlas;
               if (atlas == null) {
                  Intrinsics.throwNpe();
                  throw null;
               }

               canvas.drawBitmap(atlas.bitmap, this.getRightArmFrame().getRect(), this.rightArmRect, this.colorPaint);
            }

            atlas = this.atlas;
            if (atlas == null) {
               Intrinsics.throwNpe();
               throw null;
            } else {
               canvas.drawBitmap(atlas.bitmap, this.getLeftLegFrame().getRect(), this.leftLegRect, this.colorPaint);
               atlas = this.atlas;
               if (atlas == null) {
                  Intrinsics.throwNpe();
                  throw null;
               } else {
                  canvas.drawBitmap(atlas.bitmap, this.getRightLegFrame().getRect(), this.rightLegRect, this.colorPaint);
                  atlas = this.atlas;
                  if (atlas == null) {
                     Intrinsics.throwNpe();
                     throw null;
                  } else {
                     canvas.drawBitmap(atlas.bitmap, this.getBodyFrame().getRect(), this.bodyRect, this.colorPaint);
                  }
               }
            }
         }
      } else {
         Intrinsics.throwParameterIsNullException("canvas");
         throw null;
      }
   }

   @Override
   public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
      if (this.atlas != null) {
         // The desired size is the body frame's source size, limited by the specs as in
         // measureDimension; without an atlas, the size from super is kept.
         float width = (float)this.measureDimension(this.getBodyFrame().getSourceSize().getW(), widthMeasureSpec);
         float height = (float)this.measureDimension(this.getBodyFrame().getSourceSize().getH(), heightMeasureSpec);
         this.setMeasuredDimension((int)width, (int)height);
      }
   }

   @Override
   public void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
      super.onSizeChanged(width, height, oldWidth, oldHeight);
      this.layoutParts(width, height);
      this.invalidate();
   }

   public final void setCharacterSkin(CharacterSkinEntity skin) {
      if (skin != null) {
         CompositeDisposable disposables = this.disposables;
         Job job = JobKt.Job(null);
         Single atlasSource;
         AppSettings settings = (AppSettings)this.getKoin().get(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(AppSettings.class), null, null);
         // With the decoration setting on, character ids 1 and 2 use named atlases instead of the
         // skin's own; every other case loads from the skin.
         if (settings.isXmasDecorationEnabled() && 1L == skin.getCharacterGid()) {
            atlasSource = Single.create(new CharacterAtlasLoader<Atlas>(this, job, "character_01_xmas_atlas"));
         } else if (settings.isXmasDecorationEnabled() && 2L == skin.getCharacterGid()) {
            atlasSource = Single.create(new CharacterAtlasLoader<Atlas>(this, job, "character_02_xmas_atlas"));
         } else {
            atlasSource = Single.create(new SkinAtlasLoader(this, skin, job));
         }

         // Disposing the subscription cancels the job that was passed to the loader.
         Single load = atlasSource.doOnDispose(() -> job.cancel(null));
         Consumer onLoaded = new Consumer() {
            @Override
            public void accept(Object value) {
               Atlas atlas = (Atlas)value;
               CharacterView view = CharacterView.this;
               view.atlas = atlas;
               // requestLayout is needed because onMeasure depends on the atlas. layoutParts also
               // runs right away, because onSizeChanged fires only when the size actually changes.
               view.requestLayout();
               CharacterView characterView = CharacterView.this;
               characterView.layoutParts(characterView.getWidth(), CharacterView.this.getHeight());
               // Starts the sway if the pose was already set to Waving before the atlas arrived.
               CharacterView.this.updateAnimation();
               CharacterView.this.invalidate();
            }
         };
         // A failed load is only logged, so any atlas set earlier stays in use.
         SkinLoadErrorLogger onError = new SkinLoadErrorLogger<>(skin);
         // Loads on the IO scheduler and delivers on the main thread, because onLoaded changes
         // view state.
         Disposable subscription = load.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(onLoaded, onError);

         disposables.add(subscription);
      } else {
         Intrinsics.throwParameterIsNullException("characterSkinEntity");
         throw null;
      }
   }

   public final void setColorFilter(Integer color) {
      if (color != null) {
         this.colorPaint = new Paint();
         Paint paint = this.colorPaint;
         if (paint != null) {
            // SRC_IN keeps each pixel's alpha from the bitmap and replaces its color, so every
            // part is drawn as a flat silhouette in the given color.
            paint.setColorFilter(new PorterDuffColorFilter(color.intValue(), PorterDuff.Mode.SRC_IN));
         }
      } else {
         this.colorPaint = (Paint)null;
      }

      this.invalidate();
   }

   public final void setPose(CharacterView.Pose pose) {
      if (pose != null) {
         // A null pose throws instead; a new pose restarts or stops the sway through
         // updateAnimation.
         this.pose = pose;
         this.updateAnimation();
      } else {
         Intrinsics.throwParameterIsNullException("value");
         throw null;
      }
   }

   /**
    * onDraw and updateAnimation switch on ordinals 1 and 2, so reordering these constants changes
    * which pose waves and which raises a hand.
    */
   public static enum Pose {
      Idle,
      Waving,
      RaisingHand;
   }
}
