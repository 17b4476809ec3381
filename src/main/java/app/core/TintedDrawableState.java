/*
 * Holds the shareable tint, tint mode, configuration mask and wrapped drawable state from which
 * TintedDrawable instances are created, with or without resources.
 */
package app.core;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

public final class TintedDrawableState extends Drawable.ConstantState {
  
  public int changingConfigurations;
  public Drawable.ConstantState drawableState = null;
  public ColorStateList tint = null;
  public PorterDuff.Mode tintMode = TintedDrawableBase.DEFAULT_TINT_MODE;
  
  public TintedDrawableState(TintedDrawableState that) {
    // A null source leaves the defaults of no wrapped state, no tint and the base default tint
    // mode; otherwise each field is assigned by reference.
    if (that != null) {
      changingConfigurations = that.changingConfigurations;
      drawableState = that.drawableState;
      tint = that.tint;
      tintMode = that.tintMode;
    }
  }
  
  @Override
  public int getChangingConfigurations() {
    int i = changingConfigurations;
    Drawable.ConstantState localConstantState = drawableState;
    if (localConstantState == null) {
      return i;
    }
    // The mask combines this state's own bits with those of the wrapped state.
    return i | localConstantState.getChangingConfigurations();
  }
  
  @Override
  public Drawable newDrawable() {
    return new TintedDrawable(this, null);
  }
  
  @Override
  public Drawable newDrawable(Resources res) {
    return new TintedDrawable(this, res);
  }
}
