/*
 * Builds its cache once at construction, handing the cleaner this owner and the given parameters.
 */
package app.core;

public class CacheOwner {

    public final CloseableReference.c cache;

    public CacheOwner(CacheParams params) {
        cache = new CacheCleaner(this, params);
    }
}
