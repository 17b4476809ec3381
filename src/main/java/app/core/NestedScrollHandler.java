/*
 * Callbacks a parent gets during nested scrolling: accepting or refusing a start, the deltas
 * before and after the child consumes them, and the stop.
 */
package app.core;

import android.view.View;

public interface NestedScrollHandler {
   boolean onStartNestedScroll(View child, View target, int axes, int type);

   void onNestedScrollAccepted(View child, View target, int axes, int type);

   void onStopNestedScroll(View target, int type);

   void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type);

   void onNestedPreScroll(View target, int dx, int dy, int[] consumed, int type);
}
