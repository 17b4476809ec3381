/*
 * Pass-through transcoder; transform ignores the options and hands back the same holder object.
 */
package app.core;

/**
 * Transcoder that returns the given resource unchanged.
 */
public class IdentityResourceTranscoder<Z> implements Transcoder<Z, Z> {
  public static final IdentityResourceTranscoder<?> IDENTITY = new IdentityResourceTranscoder<>();

  @Override
  public ResourceHolder<Z> transform(ResourceHolder<Z> toTranscode, LoadOptions options) {
    return toTranscode;
  }
}
