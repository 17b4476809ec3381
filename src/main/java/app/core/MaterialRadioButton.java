/*
 * Radio button that can use a themed tint. The constructor reads useMaterialThemeColors from the
 * styled attributes. On attach, the themed tint is applied if that flag is set and no tint list
 * exists yet. The tint list is built once from three resolved theme colors and cached in
 * materialTintList, and setUseMaterialThemeColors switches between it and no tint.
 */
package app.core;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.karumi.dexter.R;

/**
 * A radio button that can tint its button with colors resolved from the current theme.
 *
 * <p>To use the theme colors, set the {@code useMaterialThemeColors} attribute.
 */
public class MaterialRadioButton extends CompatRadioButton {

  /**
   * Row order matters: row i is paired with colors[i] below. The four rows cover enabled or
   * disabled crossed with checked or unchecked, and a negated attribute means that state is
   * absent.
   */
  public static final int[][] STATE_LIST = new int[][]{
      new int[]{android.R.attr.state_enabled, android.R.attr.state_checked},
      new int[]{android.R.attr.state_enabled, -android.R.attr.state_checked},
      new int[]{-android.R.attr.state_enabled, android.R.attr.state_checked},
      new int[]{-android.R.attr.state_enabled, -android.R.attr.state_checked}
  };
  public ColorStateList materialTintList;
  public boolean useMaterialThemeColors;

  public MaterialRadioButton(Context context, AttributeSet attrs) {
    super(ThemeHelper.createThemedContext(context, attrs, R.attr.radioButtonStyle, 2131952345), attrs, R.attr.radioButtonStyle);

    TypedArray a = ThemeHelper.obtainStyledAttributes(getContext(), attrs, Styleables.materialRadioButton, R.attr.radioButtonStyle, 2131952345);
    // Index 0 is the first attribute of the styleable array and defaults to false. The array is
    // recycled as soon as it has been read.
    useMaterialThemeColors = a.getBoolean(0, false);
    a.recycle();
  }


  private ColorStateList getMaterialThemeColorsTintList() {
    // Built lazily and then reused, so colors are resolved only on first use, and a later theme
    // change does not reach a cached list.
    if (materialTintList == null) {
      int colorControlActivated = ColorHelper.resolveColor(this, R.attr.colorControlActivated);
      int colorSurface = ColorHelper.resolveColor(this, 2130968802);
      int compatDisabledColor = ColorHelper.resolveColor(this, 2130968810);

      int[][] states = STATE_LIST;
      int[] colors = new int[states.length];
      // Each entry combines the base color with a theme color at a fraction: the enabled checked
      // state uses the activated color at 1.0, the enabled unchecked state uses surface at 0.54,
      // and both disabled states use surface at 0.38.
      colors[0] = ColorHelper.layer(compatDisabledColor, colorControlActivated, 1.0f);
      colors[1] = ColorHelper.layer(compatDisabledColor, colorSurface, 0.54f);
      colors[2] = ColorHelper.layer(compatDisabledColor, colorSurface, 0.38f);
      colors[3] = ColorHelper.layer(compatDisabledColor, colorSurface, 0.38f);
      materialTintList = new ColorStateList(states, colors);
    }
    return materialTintList;
  }


  @Override
  public void onAttachedToWindow() {
    super.onAttachedToWindow();

    // A button tint that is already set takes precedence; the themed tint is applied only when
    // there is none.
    if (useMaterialThemeColors && getButtonTintList() == null) {
      setUseMaterialThemeColors(true);
    }
  }

  /**
   * Uses the Material button colors if useMaterialThemeColors is true. Otherwise buttonTintList is
   * set to null.
   */
  public void setUseMaterialThemeColors(boolean useMaterialThemeColors) {
    this.useMaterialThemeColors = useMaterialThemeColors;

    if (useMaterialThemeColors) {
      setButtonTintList(getMaterialThemeColorsTintList());
    } else {
      setButtonTintList(null);
    }
  }
}
