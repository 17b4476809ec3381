package app.core;

/**
 * Accumulates a result.
 *
 * @param <N> the target / accepted value type for the accumulation
 * @param <R> the result type supplied by this accumulator
 */
public interface ResultAccumulator<N, R> {

  /**
   * Tells whether this accumulator takes the given source.
   */
  boolean accepts(N source);

  void add(N source);

  /**
   * Returns the result of this accumulation.
   */
  R build();
}
