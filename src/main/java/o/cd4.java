/*
 * Applies a Bitmap transformation to a zc4 resource by running the delegate on the resource's
 * first frame, then passing the delegate and the transformed frame to the frame loader; the same
 * resource object is returned. Equality, hash code and the disk-cache key all come from the
 * delegate, so wrappers around equal delegates are interchangeable in caches.
 */
package o;

import android.content.Context;
import android.graphics.Bitmap;

import app.core.ImageTransformation;
import app.core.ResourceHolder;

import java.security.MessageDigest;
import java.util.Objects;

public class cd4 implements ImageTransformation<zc4> {
   public final ImageTransformation<Bitmap> delegate;

   public cd4(ImageTransformation<Bitmap> delegate) {
      this.delegate = Objects.requireNonNull(delegate, "Argument must not be null");
   }

   @Override
   public ResourceHolder<zc4> transform(Context context, ResourceHolder<zc4> resource, int width, int height) {
      zc4 drawable = resource.get();
      s94 pool = f74.get(context).bitmapPool;
      Bitmap firstFrame = drawable.getFirstFrame();
      vb4 frameResource = new vb4(firstFrame, pool);
      ResourceHolder<Bitmap> transformed = this.delegate.transform(context, frameResource, width, height);
      // The frame wrapper is recycled only when the delegate returned a different holder, so a
      // holder passed straight through is kept.
      if (!frameResource.equals(transformed)) {
         frameResource.recycle();
      }

      Bitmap transformedFrame = transformed.get();
      drawable.state.frameLoader.setFrameTransformation(this.delegate, transformedFrame);
      return resource;
   }

   @Override
   public void updateDiskCacheKey(MessageDigest digest) {
      this.delegate.updateDiskCacheKey(digest);
   }

   @Override
   public boolean equals(Object other) {
      boolean result;
      if (other instanceof cd4) {
         cd4 that = (cd4)other;
         result = this.delegate.equals(that.delegate);
      } else {
         result = false;
      }

      return result;
   }

   @Override
   public int hashCode() {
      return this.delegate.hashCode();
   }
}
