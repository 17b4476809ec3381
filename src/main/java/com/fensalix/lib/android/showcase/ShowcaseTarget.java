/*
 * Holds the settings for one showcase highlight: the view to point at, its shape, overlay color,
 * hand gesture, bounds rectangle and dismiss rule. Callers fill the public fields directly after
 * construction.
 */
package com.fensalix.lib.android.showcase;

import android.graphics.Rect;
import android.view.View;

import app.core.Shape;

public final class ShowcaseTarget {

    public View targetView;
    public Shape shape;
    public int color = 0xB3000000;
    public Integer handResId;
    public HandType handType;
    public Rect bounds = new Rect();
    public DismissStrategy dismissStrategy;

    public enum Position {
        Above, Below, Unspecified
    }

    public enum HandType {
        Click,
        DoubleClick,
        LongPress,
        Slide
    }

    public enum DismissStrategy {
        TouchAny,
        TouchTarget,
        Ignore,
        Block
    }

    /**
     * Sets dismissStrategy to TouchAny. bounds starts as an empty Rect, and targetView, shape,
     * handResId and handType start null until a caller sets them.
     */
    public ShowcaseTarget() {
        Position position = Position.Unspecified;
        this.dismissStrategy = DismissStrategy.TouchAny;
    }
}
