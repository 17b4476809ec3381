/*
 * Exposes one slot of a LayeredDrawable's layers array as a get/set handle. Setting a new drawable
 * rewires callbacks and properties and invalidates the container, while setting the same instance
 * changes nothing.
 */
package app.core;

import android.graphics.drawable.Drawable;

public class IndexedDrawableWrapper implements DrawableSlot {

  public final LayeredDrawable container;
  public final int index;

  public IndexedDrawableWrapper(LayeredDrawable container, int index) {
    this.container = container;
    this.index = index;
  }
  
  @Override
  public Drawable setDrawable(Drawable dr) {
    CommonUtils.checkArgument(index >= 0);
    CommonUtils.checkArgument(index < container.layers.length);
    Drawable previous = container.layers[index];
    if (dr != previous) {
      if (dr != null && container.mutated) {
        dr.mutate();
      }
      // The outgoing layer's callbacks are set to null before the new drawable is given the
      // container as its callbacks.
      CommonUtils.setCallbacks(container.layers[index], null, null);
      CommonUtils.setCallbacks(dr, null, null);
      CommonUtils.applyProperties(dr, container.drawableProperties);
      CommonUtils.copyProperties(dr, container);
      CommonUtils.setCallbacks(dr, container, container);
      container.statefulCached = false;
      container.layers[index] = dr;
      container.invalidateSelf();
    }
    return previous;
  }
  
  @Override
  public Drawable getDrawable() {
    return container.getDrawable(index);
  }
}
