/*
 * Keeps a content view's bottom padding in step with how much of the screen height lies below the
 * window's visible frame, such as an on-screen keyboard, on each global layout pass. The decor
 * view supplies the visible frame, the display metrics and, on API 28 and later, the display
 * cutout, while the content view receives the padding.
 */
package app.core;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowInsets;

import kotlin.jvm.internal.Intrinsics;

public final class BottomPaddingAdjuster implements ViewTreeObserver.OnGlobalLayoutListener {
    public final View decorView;
    public final View contentView;

    public BottomPaddingAdjuster(View decorView, View contentView) {
        this.decorView = decorView;
        this.contentView = contentView;
    }

    @Override
    public final void onGlobalLayout() {
        Rect rect = new Rect();
        this.decorView.getWindowVisibleDisplayFrame(rect);
        Context context = this.decorView.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context, "decorView.context");
        Resources resources = context.getResources();
        Intrinsics.checkExpressionValueIsNotNull(resources, "decorView.context.resources");
        // Height in pixels hidden below the visible frame; e.g. heightPixels 2000 with rect.bottom
        // 1200 gives 800, and 0 when nothing covers the bottom.
        int i = resources.getDisplayMetrics().heightPixels - rect.bottom;
        if (Build.VERSION.SDK_INT >= 28) {
            WindowInsets rootWindowInsets = this.decorView.getRootWindowInsets();
            Intrinsics.checkExpressionValueIsNotNull(rootWindowInsets, "decorView.rootWindowInsets");
            DisplayCutout displayCutout = rootWindowInsets.getDisplayCutout();
            // A null cutout adds nothing, so devices without one keep the plain covered height.
            i += displayCutout != null ? displayCutout.getSafeInsetTop() : 0;
        }
        if (i > 0) {
            if (this.contentView.getPaddingBottom() != i) {
                // Left, top and right padding are forced to 0, and the bottom gets the nav bar
                // height on top of the covered height.
                this.contentView.setPadding(0, 0, 0, UiUtilsKt.navBarHeight + i);
            }
        } else if (this.contentView.getPaddingBottom() != 0) {
            this.contentView.setPadding(0, 0, 0, 0);
        }
    }
}
