/*
 * Keeps a MaterialButton's styling state and restyles its layered background in place. When
 * backgroundLayer is set, layer 0 must be an InsetDrawable around a LayerDrawable. That inner
 * drawable holds the inner shape at index 0 and the main shape at index 1, and the ripple sits at
 * layer 1 or 2. The getters return null while the layer is absent. setShapeAppearance and
 * updateShapes touch only the pieces that exist.
 */
package app.core;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;

import com.google.android.material.button.MaterialButton;

public class MaterialButtonHelper {
  public final MaterialButton button;

  public ShapeAppearance shapeAppearance;

  public int insetTop;
  public int insetBottom;
  public int insetLeft;
  public int insetRight;
  public int cornerRadius;
  public int strokeWidth;
  public ColorStateList backgroundTint;
  public PorterDuff.Mode backgroundTintMode;
  public ColorStateList strokeColor;
  public ColorStateList rippleColor;
  public Drawable backgroundDrawable;
  public boolean toggleable;
  public boolean checkedState = false;
  public boolean pendingUpdate = false;

  public boolean dirty = false;
  public LayerDrawable backgroundLayer;

  public MaterialButtonHelper(MaterialButton button, ShapeAppearance shapeAppearance) {
    this.button = button;
    this.shapeAppearance = shapeAppearance;
  }

  /**
   * With three or more layers the ripple is layer 2, and with exactly two it is layer 1. One layer
   * or no layer gives null.
   */
  public ShapeableDrawable getRippleDrawable() {
    return backgroundLayer != null && backgroundLayer.getNumberOfLayers() > 1
            ? (backgroundLayer.getNumberOfLayers() > 2 ? ((ShapeableDrawable) backgroundLayer.getDrawable(2)) : ((ShapeableDrawable) backgroundLayer.getDrawable(1)))
            : null;
  }


  public MaterialShape getMaterialShape(){
    return getShapeLayer(/* shapeLayer= */ false);
  }

  /**
   * true picks index 0 (inner shape) and false picks index 1 (main shape) of the LayerDrawable
   * inside layer 0's inset. The casts throw if the background is built differently.
   */
  public final MaterialShape getShapeLayer(boolean shapeLayer) {
    return backgroundLayer != null && backgroundLayer.getNumberOfLayers() > 0
            ? (MaterialShape)((LayerDrawable) ((InsetDrawable) backgroundLayer.getDrawable(0)).getDrawable())
            .getDrawable(!shapeLayer ? 1 : 0)
            : null;
  }

  public final MaterialShape getInnerShape() {
    return getShapeLayer(/* shapeLayer= */ true);
  }

  public void setShapeAppearance(ShapeAppearance shapeAppearance) {
    // The appearance is stored even when there is no background yet. Each shape that exists
    // receives it and is invalidated so it redraws.
    this.shapeAppearance = shapeAppearance;
    if (getMaterialShape() != null) {
      MaterialShape materialShape = getMaterialShape();
      materialShape.state.shapeAppearance = shapeAppearance;
      materialShape.invalidateSelf();
    }
    if (getInnerShape() != null) {
      MaterialShape innerShape = getInnerShape();
      innerShape.state.shapeAppearance = shapeAppearance;
      innerShape.invalidateSelf();
    }
    if (getRippleDrawable() != null) {
      getRippleDrawable().setShapeAppearanceModel(shapeAppearance);
    }
  }

  /** Applies the stroke to the outer shape and, if present, to the inner shape. */
  public final void updateShapes() {
    final MaterialShape materialShape = getMaterialShape();
    final MaterialShape innerMaterialShape = getInnerShape();

    if (materialShape != null) {
      materialShape.setStroke(strokeWidth, strokeColor);

      if (innerMaterialShape != null) {
        // The inner stroke uses the theme color resolved from the button only while checked. When
        // unchecked it is 0, a fully transparent color int, so the stroke keeps its width but
        // shows nothing.
        final int strokeColor = this.checkedState
                ? ThemeColors.resolveColor(
                button, 2130968810)
                : 0;
        innerMaterialShape.setSolidStroke(strokeWidth, strokeColor);
      }
    }
  }
}
