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

import com.shundaojia.live.Live;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

public final class ViewUtils {

    public static final void setRippleBackground(AppCompatTextView $this$setRippleBackground, Context context, int rippleColor, Drawable backgroundDrawable) {
        if (backgroundDrawable == null) {
            NullChecks.throwNullParameter("backgroundDrawable");
            throw null;
        }
        $this$setRippleBackground.setBackground(new RippleDrawable(new ColorStateList(new int[][]{new int[0]}, new int[]{rippleColor}), backgroundDrawable, null));
    }

    public static final void setDefaultRippleBackground(AppCompatTextView $this$setDefaultRippleBackground, Context context, Drawable backgroundDrawable) {
        if (backgroundDrawable == null) {
            NullChecks.throwNullParameter("backgroundDrawable");
            throw null;
        }
        int color = ContextColors.getColor(context, 2131100313);
        $this$setDefaultRippleBackground.setBackground(new RippleDrawable(new ColorStateList(new int[][]{new int[0]}, new int[]{color}), backgroundDrawable, null));
    }

    public static Observable2 debounce$default(Observable2 observable, Scope scope, long j, TaskScheduler scheduler, int i) {
        if ((i & 2) != 0) {
            j = 500;
        }
        long j2 = j;
        if ((i & 4) != 0) {
            TaskScheduler mainThread = MainThreadSchedulers.mainThread();
            NullChecks.checkNotNullValue(mainThread, "AndroidSchedulers.mainThread()");
            scheduler = mainThread;
        }
        if (scheduler == null) {
            NullChecks.throwNullParameter("scheduler");
            throw null;
        }
        Observable2 observableDebounce = (Observable2) new Live(scope).a(observable);
        TimeUnit timeUnit = TimeUnit.MILLISECONDS;
        TaskScheduler computationScheduler = SchedulerPool.computation;
        Objects.requireNonNull(timeUnit, "unit is null");
        Objects.requireNonNull(computationScheduler, "scheduler is null");
        return new DebouncedObservable<>(observableDebounce, j2, timeUnit, computationScheduler).observeOn(scheduler);
    }

    public static final float dpToPx(Context $this$dpToPx, int dp) {
        Resources resources = $this$dpToPx.getResources();
        NullChecks.checkNotNullValue(resources, "resources");
        return TypedValue.applyDimension(1, (float) dp, resources.getDisplayMetrics());
    }

    public static final float getDp(Resources $this$getDp, int resourceId) {
        if ($this$getDp == null) {
            NullChecks.throwNullParameter("$this$getDp");
            throw null;
        }
        return $this$getDp.getDimension(resourceId) / $this$getDp.getDisplayMetrics().density;
    }

    public static final int measureTextWidth(Paint $this$measureTextWidth, String string) {
        if (string == null) {
            NullChecks.throwNullParameter("string");
            throw null;
        }
        Rect bounds = new Rect();
        $this$measureTextWidth.getTextBounds(string, 0, string.length(), bounds);
        return bounds.width();
    }
}
