package app.core;

import android.animation.TypeEvaluator;

/** Interpolates between two whole numbers, rounding to the nearest one. */
public final class NumberEvaluator implements TypeEvaluator<Object> {
    public static final NumberEvaluator INSTANCE = new NumberEvaluator();

    @Override
    public Object evaluate(float fraction, Object startValue, Object endValue) {
        int start = ((Number) startValue).intValue();
        int end = ((Number) endValue).intValue();
        return Math.round(start + (end - start) * fraction);
    }
}
