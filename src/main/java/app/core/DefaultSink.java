/*
 * Provides one shared DataSink instance; the class itself overrides nothing.
 */
package app.core;

public class DefaultSink implements DataSink {
  public static final DefaultSink INSTANCE = new DefaultSink();
}
