/*
 * Kotlin function of arity zero that returns a new java.util.Random on each invoke. RandomHelper
 * passes the shared INSTANCE to lazy, so one Random is created there on first use.
 */
package app.core;

import java.util.Random;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class RandomFactory extends Lambda<Random> implements Function0<Random> {
  public static final RandomFactory INSTANCE = new RandomFactory();

  @Override
  public Random invoke() {
    return new Random();
  }

  public RandomFactory() {
    super(0);
  }
}
