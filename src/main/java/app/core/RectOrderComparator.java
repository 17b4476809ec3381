/*
 * Orders items by their bounding rectangles: top edge first, then left, then bottom, then right,
 * with reversed flipping only the left and right comparisons.
 */
package app.core;

import android.graphics.Rect;

import java.util.Comparator;

public class RectOrderComparator<T> implements Comparator<T> {
    public final boolean reversed;
    public final BoundsProvider<T> boundsProvider;

    /**
     * These scratch rectangles are refilled on every compare, so one instance must not serve two
     * compares at the same time.
     */
    public final Rect firstRect = new Rect();
    public final Rect secondRect = new Rect();

    public RectOrderComparator(boolean reversed,BoundsProvider<T> boundsProvider) {
        this.reversed = reversed;
        this.boundsProvider = boundsProvider;
    }

    @Override
    public int compare(T first, T second) {
        final Rect firstRect = this.firstRect;
        final Rect secondRect = this.secondRect;

        boundsProvider.getBounds(first, firstRect);
        boundsProvider.getBounds(second, secondRect);

        if (firstRect.top < secondRect.top) {
            return -1;
        }
        if (firstRect.top > secondRect.top) {
            return 1;
        }

        if (firstRect.left < secondRect.left) {
            // E.g. equal tops with lefts 10 and 20 give -1 normally and 1 when reversed, so the
            // rightmost item then comes first.
            return reversed ? 1 : -1;
        }
        if (firstRect.left > secondRect.left) {
            return reversed ? -1 : 1;
        }

        if (firstRect.bottom < secondRect.bottom) {
            return -1;
        }
        if (firstRect.bottom > secondRect.bottom) {
            return 1;
        }

        if (firstRect.right < secondRect.right) {
            return reversed ? 1 : -1;
        }
        if (firstRect.right > secondRect.right) {
            return reversed ? -1 : 1;
        }

        return 0;
    }
}
