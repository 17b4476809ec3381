/*
 * Random helper whose Random is created on first use and reused after that. nextBoundedInt draws
 * from an inclusive range, either uniformly or from a gaussian clipped by nextGaussianInRange.
 * nextDoubleUpTo scales a uniform double.
 */
package app.core;

import java.util.Random;
import kotlin.jvm.internal.Reflection;

public final class RandomHelper {
  public static final KProperty[] properties = {
      Reflection.property1(new NamedTarget(Reflection.getOrCreateKotlinClass(RandomHelper.class), "random", "getRandom()Ljava/util/Random;"))};

  public final Lazy random = LazyKt.lazy(RandomFactory.INSTANCE);

  public final int nextBoundedInt(int min, int max, boolean gaussian) {
    // Returns a value in [min, max]; the gaussian variant favours values near min.
    int delta = 1 + max - min;
    // Example: min 2 and max 5 give delta 4. nextInt(4) yields 0 to 3, and |g| below 1 times 4,
    // truncated, also yields 0 to 3, so the result is 2 to 5.
    int value = gaussian
        ? (int) (Math.abs(nextGaussianInRange()) * delta)
        : getRandom2().nextInt(delta);

    return min + value;
  }

  public final double nextDoubleUpTo(int max) {
    // The result lies in [0, max + 1); for example, max 9 gives values from 0 up to just below 10.
    return getRandom2().nextDouble() * (max + 1);
  }

  /**
   * @return Random number in range of (-1, 1).
   */
  public final double nextGaussianInRange() {
    Random random = getRandom2();
    double randomNum = random.nextGaussian() / 3;
    // Samples a standard gaussian divided by 3, and recurses until the value falls strictly inside
    // (-1, 1), which keeps only draws within three standard deviations.
    return randomNum > -1 && randomNum < 1 ? randomNum : nextGaussianInRange();
  }

  public final Random getRandom2() {
    Lazy lazyRandom = this.random;
    KProperty property = properties[0];
    return (Random) lazyRandom.getValue();
  }
}
