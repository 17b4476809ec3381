package app.core;

import android.view.View;

import coil.target.Target;

/**
 * A [Target] that wraps a [View].
 */
public interface ViewTarget<T extends View> extends Target {}
