/*
 * Keeps an item's image view and text view together in final fields so callers can read both
 * directly.
 */
package app.core;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class ChestItemViews {
    public final ImageView imageView;
    public final TextView textView;

    public ChestItemViews(ConstraintLayout container, ImageView imageView, TextView textView) {
        this.imageView = imageView;
        this.textView = textView;
    }
}
