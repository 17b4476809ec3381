/*
 * Kotlin-style extension helpers for Android views and Rx streams. Two helpers give a text view a
 * ripple background, with either a given color or the color resource R.color.ripple_color.
 * debounce binds a stream to a lifecycle, debounces it on the computation scheduler and delivers
 * results on a chosen scheduler. The remaining helpers convert between dp and pixels and measure
 * text width.
 */
package app.core;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwner;

import com.fensalix.waterapp.R;
import fensalix.utils.stuikit.utils.Live;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

public final class ViewUtils {

    public static final void setRippleBackground(AppCompatTextView $this$setRippleBackground, Context context, int rippleColor, Drawable backgroundDrawable) {
        if (backgroundDrawable == null) {
            Intrinsics.throwParameterIsNullException("backgroundDrawable");
            throw null;
        }
        // A ColorStateList with one empty state set matches every state, so the ripple always uses
        // rippleColor; the background drawable is the content layer and no mask layer is given.
        $this$setRippleBackground.setBackground(new RippleDrawable(new ColorStateList(new int[][]{new int[0]}, new int[]{rippleColor}), backgroundDrawable, null));
    }

    public static final void setDefaultRippleBackground(AppCompatTextView $this$setDefaultRippleBackground, Context context, Drawable backgroundDrawable) {
        if (backgroundDrawable == null) {
            Intrinsics.throwParameterIsNullException("backgroundDrawable");
            throw null;
        }
        // Same as setRippleBackground, except the ripple color comes from the R.color.ripple_color
        // resource.
        int color = ContextCompat.getColor(context, R.color.ripple_color);
        $this$setDefaultRippleBackground.setBackground(new RippleDrawable(new ColorStateList(new int[][]{new int[0]}, new int[]{color}), backgroundDrawable, null));
    }

    /**
     * Bits of i choose which defaults replace the passed values: bit 2 sets j to 500 ms and bit 4
     * sets scheduler to the main thread; for example, i = 6 with scheduler null gives a 500 ms
     * debounce delivered on the main thread.
     */
    public static <T> Observable<T> debounce(Observable<T> observable, LifecycleOwner scope, long j, Scheduler scheduler, int i) {
        if ((i & 2) != 0) {
            j = 500;
        }
        long j2 = j;
        if ((i & 4) != 0) {
            Scheduler mainThread = AndroidSchedulers.mainThread();
            Intrinsics.checkExpressionValueIsNotNull(mainThread, "AndroidSchedulers.mainThread()");
            scheduler = mainThread;
        }
        // A null scheduler is rejected only after the defaults are applied, so it is allowed when
        // bit 4 of i is set.
        if (scheduler == null) {
            Intrinsics.throwParameterIsNullException("scheduler");
            throw null;
        }
        // Ties the stream to scope's lifecycle through Live before debouncing, so the lifecycle
        // binding applies to the raw emissions.
        Observable<T> observableDebounce = Observable.wrap(new Live<T>(scope).bindLifecycle(observable));
        TimeUnit timeUnit = TimeUnit.MILLISECONDS;
        Scheduler computationScheduler = Schedulers.computation();
        Objects.requireNonNull(timeUnit, "unit is null");
        Objects.requireNonNull(computationScheduler, "scheduler is null");
        // An item is emitted only after j2 ms pass with no newer item. The debounce timer runs on
        // the computation scheduler, then observeOn moves delivery to the chosen scheduler.
        return observableDebounce.debounce(j2, timeUnit, computationScheduler).observeOn(scheduler);
    }

    public static final float dpToPx(Context $this$dpToPx, int dp) {
        Resources resources = $this$dpToPx.getResources();
        Intrinsics.checkExpressionValueIsNotNull(resources, "resources");
        // Converts dp to pixels using the display density; 16 dp at density 2.0 gives 32.0f.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) dp, resources.getDisplayMetrics());
    }

    public static final float getDp(Resources $this$getDp, int resourceId) {
        if ($this$getDp == null) {
            Intrinsics.throwParameterIsNullException("$this$getDp");
            throw null;
        }
        // getDimension returns pixels, so dividing by the density goes back to dp; 48 px at
        // density 3.0 gives 16.0f.
        return $this$getDp.getDimension(resourceId) / $this$getDp.getDisplayMetrics().density;
    }

    public static final int measureTextWidth(Paint $this$measureTextWidth, String string) {
        if (string == null) {
            Intrinsics.throwParameterIsNullException("string");
            throw null;
        }
        Rect bounds = new Rect();
        // Measures the tight glyph bounds of the whole string and returns their width in whole
        // pixels.
        $this$measureTextWidth.getTextBounds(string, 0, string.length(), bounds);
        return bounds.width();
    }
}
