/*
 * Cache key for decoded resources. Two keys match only when their source key, signature, width,
 * height, transformation, decoded class and options all match. updateDiskCacheKey feeds the same
 * parts into a MessageDigest to build an on-disk key. For that step it borrows an 8-byte scratch
 * array from the buffer pool and returns it afterwards. A static cache, shared by all keys, stores
 * each class's name bytes so they are encoded only once.
 */
package app.core;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

public final class ResourceCacheKey implements DigestKey {
  /**
   * Maps each decoded class to the bytes of its name; 50L is passed as its bound.
   */
  public static final BoundedCache<Class<?>, byte[]> classBytesCache = new BoundedCache<>(50L);
  public final BufferPool arrayPool;

  public final DigestKey signature;
  public final DigestKey sourceKey;
  public final int width;
  public final int height;
  public final Class<?> decodedResourceClass;
  public final LoadOptions options;
  public final ResourceTransformation<?> transformation;

  public ResourceCacheKey(
          BufferPool arrayPool,
          DigestKey sourceKey,
          DigestKey signature,
          int width,
          int height,
          ResourceTransformation<?> appliedTransformation,
          Class<?> decodedResourceClass,
          LoadOptions options) {
    this.arrayPool = arrayPool;
    this.sourceKey = sourceKey;
    this.signature = signature;
    this.width = width;
    this.height = height;
    this.transformation = appliedTransformation;
    this.decodedResourceClass = decodedResourceClass;
    this.options = options;
  }

  @Override
  public boolean equals(Object o) {
    if (o instanceof ResourceCacheKey) {
      ResourceCacheKey other = (ResourceCacheKey) o;
      // Transformation may be null on either side, so it is compared through objectsEqual. The
      // other fields are called directly and must be non-null.
      return height == other.height
              && width == other.width
              && CollectionUtil.objectsEqual(transformation, other.transformation)
              && decodedResourceClass.equals(other.decodedResourceClass)
              && sourceKey.equals(other.sourceKey)
              && signature.equals(other.signature)
              && options.equals(other.options);
    }
    return false;
  }

  @Override
  public int hashCode() {
    int result = sourceKey.hashCode();
    result = 31 * result + signature.hashCode();
    result = 31 * result + width;
    result = 31 * result + height;
    // A null transformation leaves result unchanged, which agrees with equals, where two null
    // transformations match.
    result = transformation != null ? 31 * result + transformation.hashCode() : result;
    result = 31 * result + decodedResourceClass.hashCode();
    result = 31 * result + options.hashCode();
    return result;
  }

  @Override
  public String toString() {
    return "ResourceCacheKey{"
            + "sourceKey="
            + sourceKey
            + ", signature="
            + signature
            + ", width="
            + width
            + ", height="
            + height
            + ", decodedResourceClass="
            + decodedResourceClass
            + ", transformation='"
            + transformation
            + '\''
            + ", options="
            + options
            + '}';
  }

  @Override
  public void updateDiskCacheKey(MessageDigest messageDigest) {
    byte[] result = arrayPool.get(8, byte[].class);
    // Width and then height are written as big-endian ints into the first 8 bytes; for example,
    // 100 and 50 give 00 00 00 64 00 00 00 32.
    ByteBuffer.wrap(result).putInt(width).putInt(height).array();
    // The order of these updates shapes the digest, so reordering them changes every disk key.
    signature.updateDiskCacheKey(messageDigest);
    sourceKey.updateDiskCacheKey(messageDigest);
    messageDigest.update(result);
    if (transformation != null) {
      transformation.updateDiskCacheKey(messageDigest);
    }
    options.updateDiskCacheKey(messageDigest);
    byte[] classBytes = classBytesCache.get(decodedResourceClass);
    if (classBytes == null) {
      classBytes = decodedResourceClass.getName().getBytes(CHARSET);
      classBytesCache.put(decodedResourceClass, classBytes);
    }
    messageDigest.update(classBytes);
    // The scratch array goes back to the pool only after the digest has consumed it.
    arrayPool.put(result);
  }
}
