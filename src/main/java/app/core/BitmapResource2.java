/*
 * Holds a non-null Bitmap together with the pool that takes it back when the resource is cleared.
 * The size comes from CollectionUtil.getBitmapSize, and a() asks the bitmap to prepare for
 * drawing.
 */
package app.core;

import android.graphics.Bitmap;

import java.util.Objects;

import app.core.g94;
import app.core.s94;

public class BitmapResource2
   implements ResourceHolder,
   g94 {

   public final Bitmap bitmap;
   public final s94 bitmapPool;

   public BitmapResource2(Bitmap bitmap, s94 bitmapPool) {
      Objects.requireNonNull(bitmap, "Bitmap must not be null");
      this.bitmap = bitmap;
      Objects.requireNonNull(bitmapPool, "BitmapPool must not be null");
      this.bitmapPool = bitmapPool;
   }

   /**
    * Unlike the constructor, a null bitmap gives null instead of a throw; a null pool still
    * throws.
    */
   public static BitmapResource2 wrap(Bitmap bitmap, s94 bitmapPool) {
      if (bitmap == null) {
         return null;
      }
      return new BitmapResource2(bitmap, bitmapPool);
   }

   @Override
   public void a() {
      bitmap.prepareToDraw();
   }

   @Override
   public void clear() {
      bitmapPool.b(bitmap);
   }

   @Override
   public Class<Bitmap> getResourceClass() {
      return Bitmap.class;
   }

   @Override
   public int getSize() {
      return CollectionUtil.getBitmapSize(bitmap);
   }

   @Override
   public Object get() {
      return bitmap;
   }
}
