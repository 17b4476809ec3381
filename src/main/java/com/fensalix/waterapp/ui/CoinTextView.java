/*
 * Shows a coin total as two centered, overlapping texts: a counting number and a plus label that
 * starts hidden. updateCoins either sets the total at once or, for a nonzero increment, crossfades
 * the plus label in. One second later, on the main thread, it counts the number up to the new
 * total and fades the label back out. Pending timers are held in one CompositeDisposable that is
 * disposed when the view leaves the window.
 */
package com.fensalix.waterapp.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.fensalix.waterapp.R;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;

import java.util.concurrent.TimeUnit;

import app.core.NumberEvaluator;
import app.core.NumericTextUpdateListener;
import app.core.NumericTextView;
import io.reactivex.disposables.CompositeDisposable;

import kotlin.jvm.internal.Intrinsics;

public final class CoinTextView extends FrameLayout {
    public static final int ZERO = 0;

    /**
     * Holds the one-second timers started by updateCoins so they can all be cancelled together on
     * detach.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();

    public NumericTextView coinText;

    public TextView plusText;

    public CoinTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        Context context2 = getContext();
        Intrinsics.checkNotNullExpressionValue(context2, "context");
        // number on this view is the start point of the next count-up animation.
        NumericTextView numericTextView = new NumericTextView(context2, null, 0, 6);
        numericTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0f);
        numericTextView.setTextColor(ContextCompat.getColor(numericTextView.getContext(), R.color.button_text_highlighted));
        this.coinText = numericTextView;
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        addView(numericTextView, layoutParams);
        Context context4 = getContext();
        TextView textView = new TextView(context4);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0f);
        textView.setTextColor(Color.parseColor("#F8C339"));
        // Invisible until the increment branch of updateCoins fades it in.
        textView.setAlpha(0.0f);
        this.plusText = textView;
        // Uses the same centered gravity as the number, so the two texts sit on top of each other
        // and the fades swap them in place.
        FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams2.gravity = Gravity.CENTER;
        addView(textView, layoutParams2);
    }

    /**
     * i is the new total and i2 the increment. With i2 zero the text jumps to i with no animation
     * or timer; any other i2 starts the crossfade and schedules the count-up.
     */
    public final void updateCoins(int i, int i2) {
        if (i2 == 0) {
            TextView textView = this.coinText;
            if (textView != null) {
                textView.setText(String.valueOf(i));
                return;
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("coinTxt");
                throw null;
            }
        } else {
            TextView textView2 = this.plusText;
            if (textView2 != null) {
                textView2.setText("+" + i2);
                TextView textView3 = this.coinText;
                if (textView3 != null) {
                    // Both fades take 150 ms, so the number fades out while the plus label fades
                    // in at the same spot.
                    textView3.animate().alpha(0.0f).setDuration(150).start();
                    TextView textView4 = this.plusText;
                    if (textView4 != null) {
                        textView4.animate().alpha(1.0f).setDuration(150).start();
                        // After a second, count the coin text up to the new total and fade the plus text out
                        this.disposables.add(Observable.timer(1000, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
                            @Override
                            public void accept(Long obj) {
                                NumericTextView numericTextView = CoinTextView.this.coinText;
                                if (numericTextView == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("coinTxt");
                                    throw null;
                                }
                                // number is moved to the target before animating, so the
                                // next update counts from i. For example, 120 then i = 150 counts
                                // 120 to 150 over 500 ms.
                                int previousValue = numericTextView.number;
                                numericTextView.number = i;
                                // setObjectValues boxes the two ints; the evaluator set below
                                // computes each frame's value, and the update listener receives
                                // it.
                                ValueAnimator animator = new ValueAnimator();
                                animator.setObjectValues(previousValue, i);
                                animator.addUpdateListener(new NumericTextUpdateListener(numericTextView));
                                animator.setEvaluator(NumberEvaluator.INSTANCE);
                                // Timeline from the call: a 150 ms crossfade, a wait until 1000
                                // ms, then both 300 ms fades end at 1300 ms and the count ends at
                                // 1500 ms.
                                animator.setDuration(500);
                                animator.start();
                                TextView coinTextView = CoinTextView.this.coinText;
                                if (coinTextView == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("coinTxt");
                                    throw null;
                                }
                                coinTextView.animate().alpha(1.0f).setDuration(300).start();
                                TextView plusTextView = CoinTextView.this.plusText;
                                if (plusTextView == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("plusTxt");
                                    throw null;
                                }
                                plusTextView.animate().alpha(0.0f).setDuration(300).start();
                            }
                        }, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer()));
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("plusTxt");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("coinTxt");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("plusTxt");
                throw null;
            }
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancels a timer that is still waiting, so its callback never runs against a detached
        // view. The composite stays disposed afterwards, so a timer added by a later updateCoins
        // call is disposed as soon as it is added.
        this.disposables.dispose();
    }
}
