package app.core;

import android.animation.ValueAnimator;

/** Shows each animated number as the text of its NumericTextView. */
public final class NumericTextUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final NumericTextView view;

    public NumericTextUpdateListener(NumericTextView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        this.view.setText(String.valueOf(animation.getAnimatedValue()));
    }
}
