/*
 * Passes window insets to a CollapsingToolbarLayout, keeping them only while the layout fits
 * system windows, and requests a new layout only when the stored value changes.
 */
package app.core;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.material.appbar.CollapsingToolbarLayout;

import java.util.Objects;

public class CollapsingToolbarInsetsListener implements OnApplyWindowInsetsListener {
    public final CollapsingToolbarLayout toolbarLayout;

    public CollapsingToolbarInsetsListener(CollapsingToolbarLayout toolbarLayout) {
        this.toolbarLayout = toolbarLayout;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        CollapsingToolbarLayout collapsingToolbarLayout = toolbarLayout;
        // With fitsSystemWindows off, null is stored in the layout's field C instead of the
        // insets.
        WindowInsetsCompat compat = ViewCompat.getFitsSystemWindows(collapsingToolbarLayout) ? insets : null;
        // Objects.equals treats two nulls as equal, so repeated calls with unchanged insets cause
        // no extra requestLayout().
        if (!Objects.equals(collapsingToolbarLayout.C, compat)) {
            collapsingToolbarLayout.C = compat;
            collapsingToolbarLayout.requestLayout();
        }

        return insets.a();
    }
}
