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

import app.core.AppSettings;
import app.core.Atlas;
import app.core.CharacterAtlasLoader;
import app.core.SkinAtlasLoader;
import app.core.Intrinsics;
import app.core.KoinComponent;

/**
 * Draws a character from atlas frames. Until an atlas loads, nothing is drawn and onMeasure keeps
 * the default size.
 */
public final class CharacterView extends View implements KoinComponent {
   public static final KProperty[] delegatedProperties = new KProperty[1];
   public ValueAnimator animator;
   public final RectF behindRect;
   public Atlas atlas;
   public final Lazy atlasLoaderDelegate;
   public final RectF bodyRect;
   public Paint colorPaint;
   public final RectF[] partRects;
   public final CompositeDisposable disposables;
   public CharacterView.Pose pose;
   public float rotationAngle;
   public final RectF leftArmRect;
   public final RectF rightArmRect;
   public final RectF leftLegRect;
   public final RectF rightLegRect;

   public CharacterView(Context var1, AttributeSet var2) {
      super(var1, var2, 0);
      this.pose = CharacterView.Pose.Idle;
      // Swings between 15 and 45 degrees every 500 ms, with infinite repeat and reverse mode.
      ValueAnimator var5 = ValueAnimator.ofFloat(new float[]{15.0F, 45.0F});
      var5.setDuration(500L);
      var5.setRepeatCount(ValueAnimator.INFINITE);
      var5.setRepeatMode(ValueAnimator.REVERSE);
      var5.addUpdateListener(animation -> {
         this.rotationAngle = (Float) animation.getAnimatedValue();
         this.invalidate();
      });
      this.animator = var5;
      this.atlasLoaderDelegate = LazyKt.lazy(() -> this.getKoin().get(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(AtlasLoader.class), null, null));
      this.disposables = new CompositeDisposable();
      this.bodyRect = new RectF();
      this.behindRect = new RectF();
      this.leftArmRect = new RectF();
      this.rightArmRect = new RectF();
      this.leftLegRect = new RectF();
      this.rightLegRect = new RectF();
      // All six part rects in one array, so layoutParts can scale and shift them in a single pass.
      this.partRects = new RectF[]{this.behindRect, this.leftArmRect, this.rightArmRect, this.leftLegRect, this.rightLegRect, this.bodyRect};
   }

   public static final AtlasLoader getAtlasLoaderOf(CharacterView var0) {
      return var0.getAtlasLoader();
   }

   /**
    * EXACTLY returns the spec size. AT_MOST returns the smaller of desired and spec size: desired
    * 120 with limit 100 gives 100. UNSPECIFIED returns the desired size.
    */
   public final int measureDimension(int var1, int var2) {
      int var4 = MeasureSpec.getMode(var2);
      int var3 = MeasureSpec.getSize(var2);
      if (var4 != MeasureSpec.AT_MOST) {
         if (var4 == MeasureSpec.EXACTLY) {
            return var3;
         }
      } else if (var1 >= var3) {
         return var3;
      }

      return var1;
   }

   /**
    * Cancels first so each pose change restarts cleanly. Only Waving (ordinal 1) runs the
    * animator.
    */
   public final void updateAnimation() {
      this.animator.cancel();
      if (this.pose.ordinal() == 1) {
         this.animator.start();
      }

      this.invalidate();
   }

   // Scales the part rectangles to fit the given size and centers them.
   public final void layoutParts(int var1, int var2) {
      // Nothing can be placed without frames. The atlas consumer calls this again once loading
      // ends.
      if (this.atlas == null) {
         return;
      }

      float var4 = (float)this.getBodyFrame().getSourceSize().getW();
      float var6 = (float)this.getBodyFrame().getSourceSize().getH();
      // The rects are reloaded from the frames on every call, so repeated size changes never
      // compound the scaling.
      this.bodyRect.set(this.getBodyFrame().getSpriteSourceRect());
      this.leftArmRect.set(this.getLeftArmFrame().getSpriteSourceRect());
      this.rightArmRect.set(this.getRightArmFrame().getSpriteSourceRect());
      this.leftLegRect.set(this.getLeftLegFrame().getSpriteSourceRect());
      this.rightLegRect.set(this.getRightLegFrame().getSpriteSourceRect());
      Frame var3 = this.getBehindFrame();
      // With no behind frame, behindRect keeps its earlier value and is still scaled and shifted.
      if (var3 != null) {
         this.behindRect.set(var3.getSpriteSourceRect());
      }

      // Uniform scale that fits the body inside the view: a 200x300 view and a 100x100 body give
      // min(2, 3) = 2.
      float var7 = Math.min((float)var1 / var4, (float)var2 / var6);

      for(RectF var8 : this.partRects) {
         var8.left *= var7;
         var8.top *= var7;
         var8.right *= var7;
         var8.bottom *= var7;
      }

      // Centres the scaled body. With the numbers above, x = 100 - 100 = 0 and y = 150 - 100 = 50.
      // The integer halving drops half a pixel on odd sizes.
      float var9 = (float)(var1 / 2);
      float var11 = var9 - var4 * var7 / 2;
      float var12 = (float)(var2 / 2) - var6 * var7 / 2;

      for(RectF var13 : this.partRects) {
         var13.left += var11;
         var13.right += var11;
         var13.top += var12;
         var13.bottom += var12;
      }
   }

   public final AtlasLoader getAtlasLoader() {
      Lazy var3 = this.atlasLoaderDelegate;
      KProperty var2 = delegatedProperties[0];
      return (AtlasLoader)var3.getValue();
   }

   private final Frame getBehindFrame() {
      Atlas var1 = this.atlas;
      return var1 != null ? var1.getFrame("behind.png") : null;
   }

   private final Frame getBodyFrame() {
      Atlas var1 = this.atlas;
      return var1 != null ? var1.getFrame("body.png") : null;
   }

   private final Frame getLeftArmFrame() {
      Atlas var1 = this.atlas;
      return var1 != null ? var1.getFrame("arm_left.png") : null;
   }

   private final Frame getLeftLegFrame() {
      Atlas var1 = this.atlas;
      return var1 != null ? var1.getFrame("leg_left.png") : null;
   }

   private final Frame getRightArmFrame() {
      Atlas var1 = this.atlas;
      return var1 != null ? var1.getFrame("arm_right.png") : null;
   }

   private final Frame getRightLegFrame() {
      Atlas var1 = this.atlas;
      return var1 != null ? var1.getFrame("leg_right.png") : null;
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
      this.animator.cancel();
      // Disposing stops pending atlas loads from delivering to a detached view.
      this.disposables.clear();
   }

   @Override
   public void onDraw(Canvas var1) {
      if (var1 != null) {
         super.onDraw(var1);
         if (this.atlas != null) {
            Atlas var2 = this.atlas;
            if (var2 == null) {
               Intrinsics.throwNpe();
               throw null;
            }

            // Later draws paint over earlier ones: behind first, then arms and legs, and the body
            // last.
            if (this.getBehindFrame() != null) {
               var1.drawBitmap(var2.bitmap, this.getBehindFrame().getRect(), this.behindRect, this.colorPaint);
            }
            var2 = this.atlas;
            if (var2 == null) {
               Intrinsics.throwNpe();
               throw null;
            }

            var1.drawBitmap(var2.bitmap, this.getLeftArmFrame().getRect(), this.leftArmRect, this.colorPaint);
            // Waving and raising poses draw the right arm flipped and rotated about a fixed pivot.
            switch(this.pose.ordinal()) {
            case 1:
               var1.save();
               // The rotation and the flip share one pivot. save and restore keep both off the
               // legs and body.
               var1.rotate(this.rotationAngle, (float)this.getWidth() * 0.582F, (float)this.getHeight() * 0.62F);
               var1.scale(1.0F, -1.0F, (float)this.getWidth() * 0.582F, (float)this.getHeight() * 0.62F);
               var2 = this.atlas;
               if (var2 == null) {
                  Intrinsics.throwNpe();
                  throw null;
               }

               var1.drawBitmap(var2.bitmap, this.getRightArmFrame().getRect(), this.rightArmRect, this.colorPaint);
               var1.restore();
               break;
            case 2:
               var1.save();
               // RaisingHand uses a fixed 30 degrees instead of the animated angle.
               var1.rotate(30.0F, (float)this.getWidth() * 0.582F, (float)this.getHeight() * 0.62F);
               var1.scale(1.0F, -1.0F, (float)this.getWidth() * 0.582F, (float)this.getHeight() * 0.62F);
               var2 = this.atlas;
               if (var2 == null) {
                  Intrinsics.throwNpe();
                  throw null;
               }

               var1.drawBitmap(var2.bitmap, this.getRightArmFrame().getRect(), this.rightArmRect, this.colorPaint);
               var1.restore();
               break;
            default:
               var2 = this.atlas;
               if (var2 == null) {
                  Intrinsics.throwNpe();
                  throw null;
               }

               var1.drawBitmap(var2.bitmap, this.getRightArmFrame().getRect(), this.rightArmRect, this.colorPaint);
            }

            var2 = this.atlas;
            if (var2 == null) {
               Intrinsics.throwNpe();
               throw null;
            } else {
               var1.drawBitmap(var2.bitmap, this.getLeftLegFrame().getRect(), this.leftLegRect, this.colorPaint);
               var2 = this.atlas;
               if (var2 == null) {
                  Intrinsics.throwNpe();
                  throw null;
               } else {
                  var1.drawBitmap(var2.bitmap, this.getRightLegFrame().getRect(), this.rightLegRect, this.colorPaint);
                  var2 = this.atlas;
                  if (var2 == null) {
                     Intrinsics.throwNpe();
                     throw null;
                  } else {
                     var1.drawBitmap(var2.bitmap, this.getBodyFrame().getRect(), this.bodyRect, this.colorPaint);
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
   public void onMeasure(int var1, int var2) {
      super.onMeasure(var1, var2);
      if (this.atlas != null) {
         // The desired size comes from the body frame's source size, limited by the measure specs.
         float var3 = (float)this.measureDimension(this.getBodyFrame().getSourceSize().getW(), var1);
         float var4 = (float)this.measureDimension(this.getBodyFrame().getSourceSize().getH(), var2);
         this.setMeasuredDimension((int)var3, (int)var4);
      }
   }

   @Override
   public void onSizeChanged(int var1, int var2, int var3, int var4) {
      super.onSizeChanged(var1, var2, var3, var4);
      // Parts are laid out for the new size. Without an atlas this returns early, so the atlas
      // consumer repeats it.
      this.layoutParts(var1, var2);
      this.invalidate();
   }

   public final void setCharacterSkin(CharacterSkinEntity var1) {
      if (var1 != null) {
         CompositeDisposable var2 = this.disposables;
         Job var3 = JobKt.Job(null);
         Single var4;
         AppSettings settings = (AppSettings)this.getKoin().get(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(AppSettings.class), null, null);
         // Character gids 1 and 2 get dedicated loaders only while the setting is enabled. Every
         // other skin uses SkinAtlasLoader.
         if (settings.isXmasDecorationEnabled() && 1L == var1.getCharacterGid()) {
            var4 = Single.create(new CharacterAtlasLoader<Atlas>(this, var3, "character_01_xmas_atlas"));
         } else if (settings.isXmasDecorationEnabled() && 2L == var1.getCharacterGid()) {
            var4 = Single.create(new CharacterAtlasLoader<Atlas>(this, var3, "character_02_xmas_atlas"));
         } else {
            var4 = Single.create(new SkinAtlasLoader(this, var1, var3));
         }

         Single var11 = var4.doOnDispose(() -> var3.cancel(null));
         // Loads in the background and delivers on the main thread, because the consumer changes
         // the view.
         Consumer var12 = new Consumer() {
            @Override
            public void accept(Object var1) {
               Atlas var2 = (Atlas)var1;
               CharacterView var3 = CharacterView.this;
               var3.atlas = var2;
               // requestLayout is needed because the measured size depends on the body frame.
               // layoutParts is also called directly, since onSizeChanged fires only when the size
               // actually changes.
               var3.requestLayout();
               CharacterView var4 = CharacterView.this;
               var4.layoutParts(var4.getWidth(), CharacterView.this.getHeight());
               CharacterView.this.updateAnimation();
               CharacterView.this.invalidate();
            }
         };
         SkinLoadErrorLogger var9 = new SkinLoadErrorLogger<>(var1);
         Disposable var13 = var11.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(var12, var9);

         // Registered so that detaching the view disposes the load.
         var2.add(var13);
      } else {
         Intrinsics.throwParameterIsNullException("characterSkinEntity");
         throw null;
      }
   }

   /**
    * null removes the tint. A colour replaces every pixel's colour while keeping its alpha
    * (SRC_IN).
    */
   public final void setColorFilter(Integer var1) {
      if (var1 != null) {
         this.colorPaint = new Paint();
         Paint var2 = this.colorPaint;
         if (var2 != null) {
            var2.setColorFilter(new PorterDuffColorFilter(var1.intValue(), PorterDuff.Mode.SRC_IN));
         }
      } else {
         this.colorPaint = (Paint)null;
      }

      this.invalidate();
   }

   /**
    * Setting the same pose again still restarts the animation.
    */
   public final void setPose(CharacterView.Pose var1) {
      if (var1 != null) {
         this.pose = var1;
         this.updateAnimation();
      } else {
         Intrinsics.throwParameterIsNullException("value");
         throw null;
      }
   }

   public static enum Pose {
      Idle,
      Waving,
      RaisingHand;
   }
}
