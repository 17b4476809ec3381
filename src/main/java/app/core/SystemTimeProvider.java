package app.core;

/**
 * Time source that returns the system time in milliseconds.
 */
public class SystemTimeProvider implements TimeSource {

  @Override
  public long now() {
    // Wall-clock time, so it can jump when the system clock is changed.
    return System.currentTimeMillis();
  }
}
