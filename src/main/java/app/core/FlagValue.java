/*
 * Holds one named flag's default, debug value and supplier, and resolves its value. A non-null
 * override wins. With no FlagRuntime.current the default is returned, and on the main thread the
 * cached value or the default. Off the main thread each call refreshes the cache of every flag in
 * AppFlags.flags, then asks this flag's supplier again and falls back to the default when it
 * throws.
 */
package app.core;

public final class FlagValue<V> {

  /**
   * Static, so cache writes and main-thread reads of every flag share one lock.
   */
  public static final Object refreshLock = new Object();

  public final String name;

  public final V defaultValue;

  public final ValueSupplier<V> provider;

  public final Object valueLock = new Object();

  public final V debugValue;

  /**
   * Null means unset and reads as defaultValue.
   */
  public volatile V cachedValue = null;

  public FlagValue(
      String name, V defaultValue, V debugValue, ValueSupplier<V> provider, FlagOptions options) {
    this.name = name;
    this.defaultValue = defaultValue;
    this.debugValue = debugValue;
    this.provider = provider;
  }

  public final V getValue(V override) {
    synchronized (valueLock) {}
    if (override != null) {
      return override;
    }

    if (FlagRuntime.current == null) {
      return defaultValue;
    }

    synchronized (refreshLock) {
      // On the main thread only the cached value is used.
      if (ThreadUtil.isMainThread()) {
        return cachedValue == null ? defaultValue : cachedValue;
      }
    }

    // Refreshes the cached value of every registered flag.
    try {
      for (FlagValue flag : AppFlags.flags) {
        if (ThreadUtil.isMainThread()) {
          throw new IllegalStateException("Refreshing flag cache must be done on a worker thread.");
        }
        Object value = null;
        try {
          ValueSupplier provider = flag.provider;
          if (provider != null) {
            value = provider.resolve();
          }
        } catch (java.lang.IllegalStateException e) {
          // The flag is cached without a value.
        }

        synchronized (refreshLock) {
          flag.cachedValue = value;
        }
      }
    } catch (SecurityException e) {
      // Flags that were not refreshed keep their cached values.
    }

    ValueSupplier<V> provider = this.provider;
    if (provider == null) {
      return defaultValue;
    } else {
      try {
        // Returns the fresh result, not the value just cached.
        return provider.resolve();
      } catch (java.lang.SecurityException e) {
        return defaultValue;
      } catch (IllegalStateException e) {
        return defaultValue;
      }
    }
  }
}
