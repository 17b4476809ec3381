/*
 * Passes each HashSet through unchanged as an RxJava function and throws on null input; the single
 * stateless INSTANCE can serve every caller.
 */
package app.core;

import io.reactivex.functions.Function;
import java.util.HashSet;

public final class SetIdentityMapper<T, R> implements Function {
  public static final SetIdentityMapper INSTANCE = new SetIdentityMapper<>();

  @Override
  public Object apply(Object obj) {
    // For any input that is not a HashSet, the cast throws ClassCastException before the null
    // check; null itself casts without error.
    HashSet set = (HashSet) obj;
    if (set == null) {
      Intrinsics.throwParameterIsNullException("it");
      throw null;
    }
    return set;
  }
}
