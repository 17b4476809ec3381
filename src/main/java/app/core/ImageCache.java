/*
 * Builds a bitmap LRU cache sized from the runtime's maximum heap, sharing one empty
 * SparseIntArray across every cache it creates.
 */
package app.core;

import android.util.SparseIntArray;

public class ImageCache {
    public static final SparseIntArray emptyArray = new SparseIntArray(0);

    public static BitmapLruCache createCache() {
        int targetCacheSize;
        long maxMemory = Runtime.getRuntime().maxMemory();
        // maxMemory can exceed the int range, so it is clamped before the int arithmetic.
        int maxMemoryInt = (int) Math.min(maxMemory, (long) Integer.MAX_VALUE);
        // Above 16 MB use three quarters of the available memory, otherwise half
        if (maxMemoryInt > (16 * 1024 * 1024)) {
            // Dividing before multiplying avoids int overflow. For example, 256 MB gives 192 MB.
            targetCacheSize = maxMemoryInt / 4 * 3;
        } else {
            targetCacheSize = maxMemoryInt / 2;
        }
        return new BitmapLruCache(0, targetCacheSize, emptyArray);
    }
}
