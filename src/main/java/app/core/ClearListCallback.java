/*
 * Pool release callback that clears the released instance, which must be a List or the cast fails.
 */
package app.core;

import java.util.List;

public final class ClearListCallback implements Pool.Callback {

  @Override
  public void release(Object instance) {
	((List) instance).clear();
  }
}
