/*
 * Wraps encoded image bytes held either in a pooled buffer reference or behind a file-stream
 * supplier, with metadata parsed on demand. Each constructor sets exactly one source.
 * getInputStream opens a fresh stream on it, and readMetaData uses such streams to detect the
 * format, dimensions, color space and orientation. Width and height stay -1 until parsed, and
 * ensureMetaData parses only while either is negative. copy and copyMetaDataFrom carry the source
 * and parsed fields into another instance, and close releases the buffer reference this image
 * holds.
 */
package app.core;

import android.graphics.ColorSpace;
import android.media.ExifInterface;
import android.os.Build;
import android.util.Pair;

import com.facebook.common.memory.PooledByteBuffer;

import java.io.Closeable;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.concurrent.Immutable;

@Immutable
public class EncodedImage implements Closeable {

  public Identifier imageFormat = Identifier.UNKNOWN;
  /**
   * -1 means not yet determined; hasValidDimensions rejects it, and the JPEG and HEIF paths read
   * orientation only while it is -1.
   */
  public int rotationAngle = -1;
  public int exifOrientation = 0;
  public int width = -1;
  public int height = -1;

  public int sampleSize = 1;
  /**
   * Stays -1 unless set; for buffer-backed images getSizeInBytes reports the buffer's size
   * instead.
   */
  public int sizeInBytes = -1;

  public final @Nullable Supplier<FileInputStream> fileStreamSupplier;

  public final @Nullable CloseableReference<PooledByteBuffer> byteBufferRef;

  public @Nullable ImageExtras extras;
  public @Nullable ColorSpace colorSpace;

  /**
   * Constructs a EncodedImage with a byte buffer.
   *
   * The reference is cloned.
   */
  public EncodedImage(CloseableReference<PooledByteBuffer> byteBufferRef) {
    // Rejects an invalid reference before cloning; the clone belongs to this image and is released
    // in close, while the caller still owns its own reference.
    CursorColumns.checkArgument(CloseableReference.isValid(byteBufferRef));
    this.byteBufferRef = byteBufferRef.clone();
    this.fileStreamSupplier = null;
  }

  /**
   * Constructs a EncodedImage with an input stream supplier.
   *
   * @param inputStreamSupplier supplier for the input stream
   * @param size the size of the stream in bytes
   */
  public EncodedImage(
      Supplier<FileInputStream> inputStreamSupplier,
      int size) {
    Objects.requireNonNull(inputStreamSupplier);
    this.byteBufferRef = null;
    this.fileStreamSupplier = inputStreamSupplier;
    // Stored as given and returned by getSizeInBytes whenever there is no buffer.
    this.sizeInBytes = size;
  }

  /** Gets the byte buffer reference. */
  public CloseableReference<PooledByteBuffer> getByteBufferRef() {
    // Gives the caller a fresh clone that it must close, or null when there is no buffer.
    return CloseableReference.cloneOrNull(byteBufferRef);
  }

  /**
   * Gets an input stream from the encoded data.
   *
   * <p>The caller is responsible for closing this stream.
   */
  public @Nullable InputStream getInputStream() {
    if (fileStreamSupplier != null) {
      // Stream-backed images get a new stream from the supplier on every call.
      return fileStreamSupplier.get();
    }
    // The temporary clone is closed in the finally block after the stream is built, so this call
    // keeps no reference of its own; null is returned when neither source exists.
    CloseableReference<PooledByteBuffer> pooledByteBufferRef = CloseableReference.cloneOrNull(byteBufferRef);
    if (pooledByteBufferRef != null) {
      try {
        return new ByteBufferInputStream((PooledByteBuffer) pooledByteBufferRef.get());
      } finally {
        pooledByteBufferRef.close();
      }
    }
    return null;
  }

  /**
   * Creates a cloned version of the input encoded image.
   *
   * <p>The byte buffer reference, if any, is copied and the clone is returned.
   */
  public static @Nullable EncodedImage copy(EncodedImage encodedImage) {
    // Null input gives null. A stream-backed source shares its supplier. A buffer-backed source is
    // cloned here, the constructor clones again, and the first clone is closed, leaving the copy
    // with one reference. Metadata is copied only when a copy was built.
    EncodedImage old = null;
    if (encodedImage != null) {
      Supplier<FileInputStream> inputStreamSupplier = encodedImage.fileStreamSupplier;

      if (inputStreamSupplier != null) {
        old = new EncodedImage(inputStreamSupplier, encodedImage.sizeInBytes);
      } else {
        CloseableReference<PooledByteBuffer> pooledByteBufferRef =
            CloseableReference.cloneOrNull(encodedImage.byteBufferRef);
        if (pooledByteBufferRef != null) {
          try {
            old = new EncodedImage(pooledByteBufferRef);
          } finally {
            pooledByteBufferRef.close();
          }
        }
      }

      if (old != null) {
        old.copyMetaDataFrom(encodedImage);
      }
    }
    return old;
  }

  @Override
  public void close() {
    // Stream-backed images hold nothing to release here.
    if (byteBufferRef != null) {
      byteBufferRef.close();
    }
  }

  public synchronized boolean hasData() {
    // True while the buffer reference is valid or a supplier exists.
    return CloseableReference.isValid(byteBufferRef) || fileStreamSupplier != null;
  }

  public int getSizeInBytes() {
    // Example: a 2048-byte buffer reports 2048 whatever sizeInBytes holds; with no buffer the
    // stored value, -1 by default, is returned.
    if (byteBufferRef == null || byteBufferRef.get() == null) {
      return sizeInBytes;
    } else {
      return byteBufferRef.get().size();
    }
  }

  public void copyMetaDataFrom(EncodedImage encodedImage) {
    // Makes the source parse itself before its fields are read; once its width and height are
    // non-negative the repeated calls do nothing, otherwise each call parses again.
    encodedImage.ensureMetaData();
    this.imageFormat = encodedImage.imageFormat;
    encodedImage.ensureMetaData();
    this.width = encodedImage.width;
    encodedImage.ensureMetaData();
    this.height = encodedImage.height;
    encodedImage.ensureMetaData();
    this.rotationAngle = encodedImage.rotationAngle;
    encodedImage.ensureMetaData();
    this.exifOrientation = encodedImage.exifOrientation;
    // Sample size and extras are copied as they are, without parsing.
    this.sampleSize = encodedImage.sampleSize;
    this.sizeInBytes = encodedImage.getSizeInBytes();
    this.extras = encodedImage.extras;
    encodedImage.ensureMetaData();
    this.colorSpace = encodedImage.colorSpace;
  }

  public final void ensureMetaData() {
    // Only width and height decide; a rotation angle of -1 by itself does not trigger parsing.
    if (width < 0 || height < 0) {
      readMetaData();
    }
  }

  public static boolean hasValidDimensions(EncodedImage encodedImage) {
    return encodedImage.rotationAngle >= 0 && encodedImage.width >= 0 && encodedImage.height >= 0;
  }

  public static boolean isValid(@Nullable EncodedImage encodedImage) {
    return encodedImage != null && encodedImage.hasData();
  }

  public void readMetaData() {
    // The format comes from one stream; dimensions and orientation are read from further streams,
    // each closed after use.
    this.imageFormat = ImageTypeDetector.detect(getInputStream());
    Pair<Integer, Integer> dimensions = null;
    if (this.imageFormat == ImageFormats.WEBP) {
      InputStream inputStream = getInputStream();

      byte[] temp = new byte[4];
      try {
        inputStream.read(temp);
        // WebP layout: a RIFF tag, a four-byte size that is skipped, a WEBP tag, then a
        // four-character chunk type that picks how the size is read.
        if (CursorColumns.matches(temp, "RIFF")) {
          CursorColumns.readInt32(inputStream);
          inputStream.read(temp);
          if (CursorColumns.matches(temp, "WEBP")) {
            // read the chunk type
            inputStream.read(temp);
            StringBuilder builder = new StringBuilder();
            for (int i=0; i<4; i++) {
              builder.append((char) temp[i]);
            }
            String chunkType = builder.toString();

            if ("VP8 ".equals(chunkType)) {
              dimensions = CursorColumns.readVp8Size(inputStream);
            } else if ("VP8L".equals(chunkType)) {
              dimensions = CursorColumns.readVp8lSize(inputStream);
            } else if ("VP8X".equals(chunkType)) {
              // After eight skipped bytes, each 24-bit field stores the size minus one, so a
              // stored 1919 gives 1920.
              inputStream.skip(8L);
              dimensions = new Pair<>(CursorColumns.read24BitInt(inputStream) + 1, CursorColumns.read24BitInt(inputStream) + 1);
            }
          }
        }
      }
      catch (IOException e) {
        // On an I/O error the trace is printed and dimensions stay null, leaving width and height
        // unchanged.
        e.printStackTrace();
      }
      finally {
        if (inputStream != null) {
          try {
            inputStream.close();
          } catch (IOException e) {
            e.printStackTrace();
          }
        }
      }
    }
    else {
      ImageInfo result;
      InputStream is = null;
      try {
        InputStream inputStream = getInputStream();
        is = inputStream;
        // Outside WebP, both the dimensions and the color space come from this reader's result.
        result = ImageInfoReader.read(inputStream);

        this.colorSpace = result.colorSpace;

      } finally {
        if (is != null) {
          try { is.close(); } catch (IOException ignored) { }
        }
      }
      dimensions = result.dimensions;
    }
    // Width and height change only when dimensions were found.
    if (dimensions != null) {
      this.width = dimensions.first;
      this.height = dimensions.second;
    }

    if (this.imageFormat == ImageFormats.JPEG && this.rotationAngle == -1) {
      // Orientation is read only when dimensions were found; otherwise the rotation angle stays
      // -1.
      if (dimensions != null) {
        InputStream temp = getInputStream();
        int orientation = 0;
        try {
          Objects.requireNonNull(temp);
          // Move to the APP1 marker, skipping fill bytes and the segments before it
          boolean markerFound = true;
          // Each pass reads one byte. A byte other than 255 ends the search with no marker,
          // repeated 255 bytes are skipped, and a segment with a length field is skipped whole.
          while (true) {
            if (CursorColumns.readPackedInt(temp, 1, false) == 255) {
              int marker = 255;
              while (marker == 255) {
                marker = CursorColumns.readPackedInt(temp, 1, false);
              }
              if (marker != 225) {
                // markers without a length field
                if (marker == 216 || marker == 1) {
                  continue;
                }
                // end of image or start of scan end the search
                if (marker != 217 && marker != 218) {
                  // The length counts its own two bytes: a length of 16 skips the next 14 bytes
                  // and lands on the following marker.
                  temp.skip(CursorColumns.readPackedInt(temp, 2, false) - 2);
                  continue;
                }
                markerFound = false;
              }
            } else {
              markerFound = false;
            }
            break;
          }
          int exifLength = 0;
          if (markerFound) {
            // Example: a length field of 100 leaves 98 bytes, 94 after the four-byte header and an
            // exifLength of 92 after the two padding bytes, which the orientation reader gets with
            // the stream just past them.
            int length = CursorColumns.readPackedInt(temp, 2, false) - 2;
            if (length > 6) {
              // the segment must start with the "Exif" header followed by two zero bytes
              int header = CursorColumns.readPackedInt(temp, 4, false);
              length -= 4;
              int padding = CursorColumns.readPackedInt(temp, 2, false);
              exifLength = length - 2;
              if (header != 1165519206 || padding != 0) {
                // With no match, no orientation is read and it stays 0.
                exifLength = 0;
              }
            }
          }
          if (exifLength != 0) {
            orientation = ExifOrientationReader.readOrientation(temp, exifLength);
          }
        } catch (IOException ignored) {
        } finally {
          if (temp != null) {
            try { temp.close(); } catch (IOException ignored) { }
          }
        }
        // After an I/O error the orientation keeps its last value, 0 unless the reader had already
        // returned, and the angle is still derived from it.
        this.exifOrientation = orientation;
        rotationAngle = CursorColumns.getRotationFromOrientation(orientation);
      }
    }
    else if (this.imageFormat == ImageFormats.HEIF && this.rotationAngle == -1) {
      InputStream temp = getInputStream();
      int orientation = 0;
      try {
        // Below API level 24 the orientation stays 0; otherwise ExifInterface reads it, using 1
        // when the tag is missing.
        if (Build.VERSION.SDK_INT >= 24) {
          try {
            orientation = new ExifInterface(temp).getAttributeInt("Orientation", 1);
          } catch (IOException ignored) {
          }
        }
      } finally {
        if (temp != null) {
          try { temp.close(); } catch (IOException ignored) { }
        }
      }
      this.exifOrientation = orientation;
      rotationAngle = CursorColumns.getRotationFromOrientation(orientation);
    }
    else {
      // Reached whenever neither branch above applies, including a JPEG or HEIF whose angle was
      // already set.
      this.rotationAngle = 0;
    }
  }

  /**
   * Returns up to length leading buffer bytes as uppercase hex, two digits each, or an empty
   * string for stream-backed images or a missing buffer; length 4 on a 10-byte buffer gives 8
   * characters, and a byte of -1 prints as FF.
   */
  public String getHexPrefix(int length) {
    CloseableReference<PooledByteBuffer> ref = getByteBufferRef();
    if (ref == null) {
      return "";
    }

    int size = Math.min(getSizeInBytes(), length);
    byte[] bytes = new byte[size];
    try {
      PooledByteBuffer buf = ref.get();
      if (buf == null) {
        return "";
      }
      buf.u(0, bytes, 0, size);
    } finally {
      // The clone from getByteBufferRef is closed on every path, including the early return.
      ref.close();
    }

    StringBuilder sb = new StringBuilder(size * 2);
    for (int i = 0; i < size; i++) {
      sb.append(String.format("%02X", bytes[i]));
    }
    return sb.toString();
  }
}
