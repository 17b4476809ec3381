/*
 * Interpolates between two Rects for property animation, moving each edge linearly by factor and
 * truncating to int, and returns a new Rect each call; e.g. left 0 to 10 at factor 0.55 gives 5.
 */
package app.core;

import android.animation.TypeEvaluator;
import android.annotation.TargetApi;
import android.graphics.Rect;

@TargetApi(14)
public class RectEvaluator implements TypeEvaluator {
    @Override
    public Object evaluate(float factor, Object leftRect, Object rightRect) {
        Rect rect = (Rect) leftRect;
        Rect rect2 = (Rect) rightRect;
        return new Rect(rect.left + ((int) (((float) (rect2.left - rect.left)) * factor)), rect.top + ((int) (((float) (rect2.top - rect.top)) * factor)), rect.right + ((int) (((float) (rect2.right - rect.right)) * factor)), rect.bottom + ((int) (((float) (rect2.bottom - rect.bottom)) * factor)));
    }
}
