package app.core;

import com.bumptech.glide.load.Key;
import java.security.MessageDigest;
import java.util.Objects;

/**
 * Glide cache key wrapping any non-null object. Equality and hashing defer to the wrapped object,
 * and the disk key digests its string form.
 */
public final class ObjectKey implements Key {

    public final Object object;

    public ObjectKey(Object obj) {
        // Rejecting null here lets equals, hashCode and toString call the object without checks.
        Objects.requireNonNull(obj, "Argument must not be null");
        this.object = obj;
    }

    public final boolean equals(Object obj) {
        if (obj instanceof ObjectKey) {
            return this.object.equals(((ObjectKey) obj).object);
        }
        return false;
    }

    public final int hashCode() {
        return this.object.hashCode();
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("ObjectKey{object=");
        sb.append(this.object);
        sb.append('}');
        return sb.toString();
    }

    public final void updateDiskCacheKey(MessageDigest messageDigest) {
        // Objects that are equal but print differently produce different disk keys, since only the
        // toString bytes are digested.
        messageDigest.update(this.object.toString().getBytes(CHARSET));
    }
}
