package app.core;

import android.annotation.SuppressLint;
import android.view.View;

public class ViewBoundsCompat extends ViewBoundsCompatBase {

    // Cleared once the hidden method turns out to be missing on this device
    public static boolean useNativeBounds = true;

    @Override
    @SuppressLint("NewApi")
    public void setLeftTopRightBottom(View view, int left, int top, int right, int bottom) {
        if (useNativeBounds) {
            try {
                view.setLeftTopRightBottom(left, top, right, bottom);
            } catch (NoSuchMethodError e) {
                // Every later call now returns at once, leaving the view's bounds unchanged.
                useNativeBounds = false;
            }
        }
    }
}
