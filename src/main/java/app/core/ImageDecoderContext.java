/*
 * Groups the header parsers, bitmap pool, transform list and content resolver that image decoding
 * reads, keeping the given references as they are. It also exposes one ImageDecoder, created when
 * the class loads and shared through a static field.
 */
package app.core;

import android.content.ContentResolver;

import io.intercom.com.bumptech.glide.load.ImageHeaderParser;

import java.util.List;

public class ImageDecoderContext {

   public final BitmapPool pool;
   public final TransformList transforms;
   public final ContentResolver contentResolver;
   public final List<ImageHeaderParser> parsers;

   public static final ImageDecoder DEFAULT_DECODER = new ImageDecoder();

   public ImageDecoderContext( final List<ImageHeaderParser> parsers, final BitmapPool pool, final TransformList transforms, final ContentResolver contentResolver ) {
      this.pool = pool;
      this.transforms = transforms;
      this.contentResolver = contentResolver;
      this.parsers = parsers;

      return;
   }

}
