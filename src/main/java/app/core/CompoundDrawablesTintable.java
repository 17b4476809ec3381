/*
 * Contract for views whose compound drawables accept a tint color list and a tint blending mode.
 */
package app.core;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;

public interface CompoundDrawablesTintable {
    void setSupportCompoundDrawablesTintList(ColorStateList tintList);

    void setSupportCompoundDrawablesTintMode(PorterDuff.Mode tintMode);
}
