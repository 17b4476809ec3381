package app.core;

import java.util.Objects;

/**
 * Configuration with a fixed capacity and a callback.
 */
public class BoundedConfig {
  /**
   * The capacity; always 2048.
   */
  public final int capacity;

  /**
   * The callback; a no-op implementation.
   */
  public final Listener callback;

  /**
   * The builder must be non-null but holds no state. Capacity is always 2048 and each instance
   * gets a new no-op callback.
   */
  public BoundedConfig(Builder builder) {
    Objects.requireNonNull(builder);
    capacity = 2048;
    callback = new NoOpCallback();
  }

  public interface Listener {
  }

  public static class Builder {
    public Builder(BaseConfig.Options options) {
    }
  }

  public static class NoOpCallback implements Listener {
  }
}
