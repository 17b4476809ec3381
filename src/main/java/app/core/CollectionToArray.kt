/*
 * Copies a collection's elements into an Object array, treating size only as a hint. Both
 * functions keep reading the iterator until it ends, growing the array when more elements arrive
 * than size promised and trimming it when fewer do.
 */
package app.core

/**
 * Shared zero-length result, so every empty collection returns this same instance.
 */
val EMPTY = arrayOfNulls<Any>(0)

fun Collection<*>.toObjectArray(): Array<Any?> {
    val size = this.size

    if (size == 0) {
        return EMPTY
    }

    val iterator = iterator()
    if (!iterator.hasNext()) {
        return EMPTY
    }

    var result = arrayOfNulls<Any>(size)

    var i = 0

    while (true) {
        result[i++] = iterator.next() as Any?
        if (i >= result.size) {
            if (!iterator.hasNext()) return result
            // Grow by about 1.5x, capped just below Int.MAX_VALUE.
            val alternateSize = (i * 3 + 1).ushr(1)
            // For example, at i = 10 the new size is 31 ushr 1 = 15; if i * 3 + 1 wraps so that
            // alternateSize is not above i, the size jumps to Int.MAX_VALUE - 2.
            val newSize =
                    if (alternateSize > i) alternateSize
                    else if (i < Int.MAX_VALUE - 2) Int.MAX_VALUE - 2
                    else throw OutOfMemoryError()
            result = result.copyOf(newSize)
        } else {
            if (!iterator.hasNext()) {
                // Fewer elements arrived than size reported, so the array is trimmed to the count
                // actually read.
                return result.copyOf(i)
            }
        }
    }
}

fun Collection<*>.toArray(arrayToFill: Array<Any?>): Array<Any?> {
    val size = this.size

    if (size == 0) {
        // Empty collection: slot 0 is nulled when the array has room, and the caller's own array
        // is returned.
        if (arrayToFill.isNotEmpty()) arrayToFill[0] = null
        return arrayToFill
    }

    val iterator = iterator()
    if (!iterator.hasNext()) {
        if (arrayToFill.isNotEmpty()) arrayToFill[0] = null
        return arrayToFill
    }

    @Suppress("UNCHECKED_CAST")
    var result = if (size > arrayToFill.size) {
        java.lang.reflect.Array.newInstance(arrayToFill.javaClass.componentType, size) as Array<Any?>
    } else {
        arrayToFill
    }

    var i = 0

    while (true) {
        result[i++] = iterator.next() as Any?
        if (i >= result.size) {
            // An array filled exactly to its length, whether in place or grown, is returned
            // without a null marker.
            if (!iterator.hasNext()) return result
            // Grow by about 1.5x, capped just below Int.MAX_VALUE.
            val alternateSize = (i * 3 + 1).ushr(1)
            val newSize =
                    if (alternateSize > i) alternateSize
                    else if (i < Int.MAX_VALUE - 2) Int.MAX_VALUE - 2
                    else throw OutOfMemoryError()
            result = result.copyOf(newSize)
        } else {
            if (!iterator.hasNext()) {
                if (result === arrayToFill) {
                    // Mark the end of the elements in the caller's larger array.
                    arrayToFill[i] = null
                    return arrayToFill
                }
                // Arrays allocated here are trimmed to the count instead of being null-marked.
                return result.copyOf(i)
            }
        }
    }
}
