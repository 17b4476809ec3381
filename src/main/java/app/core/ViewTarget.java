package app.core;

import android.view.View;

/**
 * A [Target] that wraps a [View].
 */
public interface ViewTarget<T extends View> extends Target<T> {}
