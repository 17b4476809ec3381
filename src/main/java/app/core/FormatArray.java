/*
 * Wraps an array of elements with value equality and a lazily cached hash. Equality compares array
 * contents, and the hash is computed on first use and then reused.
 */
package app.core;

import java.util.Arrays;

public final class FormatArray {
    public int cachedHash;
    public final int length;
    public final Element[] elements;

    public FormatArray(Element... elementArr) {
        // Keeps the given array itself, without a copy.
        this.elements = elementArr;
        this.length = elementArr.length;
    }

    public final Element[] getElements() {
        // Returns a shallow copy, so callers cannot reorder or replace the held elements.
        return this.elements.clone();
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null) {
            if (FormatArray.class == obj.getClass()) {
                return Arrays.equals(this.elements, ((FormatArray) obj).elements);
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // A value of 0 means the hash is not yet computed; if the real result is 0, it is simply
        // recomputed on each call.
        if (this.cachedHash == 0) {
            // 527 is 17 × 31, a seed folded into the content hash.
            this.cachedHash = 527 + Arrays.hashCode(this.elements);
        }
        return this.cachedHash;
    }
}
