/*
 * Touch listener that lets a drag or long press on a source view hand the rest of the gesture to a
 * popup's drop-down list. While idle it watches DOWN, MOVE, UP and CANCEL, posting two delayed
 * runnables on DOWN and removing them when the gesture ends or leaves the view. Forwarding begins
 * when the finger leaves the view by more than the touch slop, or when the long-press runnable
 * fires, and only if onForwardingStarted agrees. While forwarding, events are shifted into the
 * drop-down's coordinates until no longer handled.
 */
package app.core;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;

public abstract class ForwardingTouchListener implements View.OnTouchListener, View.OnAttachStateChangeListener {
    /**
     * Id of the pointer that went down; moves and forwarded events follow only this pointer. Set
     * to -1 on detach.
     */
    public int activePointerId;
    public boolean forwarding;
    public Runnable longPressRunnable;
    public final int longPressTimeout;
    public Runnable pendingTapRunnable;
    public final View source;
    public final int tapTimeout;
    public final float touchSlop;
    public final int[] tmpLocation = new int[2];

    public abstract ListPopupWindow getPopup();

    /**
     * Called when forwarding would begin; true lets forwarding start, false keeps the listener
     * idle.
     */
    public abstract boolean onForwardingStarted();

    @Override // android.view.View.OnAttachStateChangeListener
    public void onViewAttachedToWindow(View view) {
    }

    public ForwardingTouchListener(View view) {
        this.source = view;
        // The view is made long-clickable and watches its own attach state so that detaching can
        // reset forwarding.
        view.setLongClickable(true);
        view.addOnAttachStateChangeListener(this);
        this.touchSlop = (float) ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
        int tapTimeoutMs = ViewConfiguration.getTapTimeout();
        this.tapTimeout = tapTimeoutMs;
        // Midpoint of the two platform timeouts: for example, 500 ms and 100 ms give 300 ms.
        this.longPressTimeout = (ViewConfiguration.getLongPressTimeout() + tapTimeoutMs) / 2;
    }

    public boolean dismissPopup() {
        ListPopupWindow popup = getPopup();
        // Returns true in every case; dismiss runs only for a non-null popup whose a() holds.
        if (popup == null || !popup.a()) {
            return true;
        }
        popup.dismiss();
        return true;
    }

    @Override // android.view.View.OnTouchListener
    public boolean onTouch(View view, MotionEvent event) {
        boolean wasForwarding = this.forwarding;
        boolean forwarding;
        if (wasForwarding) {
            View source = this.source;
            ListPopupWindow popup = getPopup();
            boolean keepForwarding = false;
            // keepForwarding stays false when the popup is null, popup.a() fails, or the drop-down
            // is null or not shown.
            if (popup != null && popup.a()) {
                DropDownListView dropDown = (DropDownListView) popup.k();
                if (dropDown != null && dropDown.isShown()) {
                    // Translate the event from the source view into the drop-down's coordinates.
                    MotionEvent forwardedEvent = MotionEvent.obtainNoHistory(event);
                    source.getLocationOnScreen(this.tmpLocation);
                    forwardedEvent.offsetLocation(this.tmpLocation[0], this.tmpLocation[1]);
                    dropDown.getLocationOnScreen(this.tmpLocation);
                    // For example, a source at screen (10, 200), a drop-down at (10, 260) and an
                    // event at (5, 70) give (5, 10) in the drop-down.
                    forwardedEvent.offsetLocation(-this.tmpLocation[0], -this.tmpLocation[1]);
                    boolean handled = dropDown.b(forwardedEvent, this.activePointerId);
                    forwardedEvent.recycle();
                    int actionMasked = event.getActionMasked();
                    keepForwarding = handled && actionMasked != MotionEvent.ACTION_UP && actionMasked != MotionEvent.ACTION_CANCEL;
                }
            }
            // Because dismissPopup returns true, this equals keepForwarding; the call runs, and
            // dismisses the popup, only when forwarding stops.
            forwarding = keepForwarding || !dismissPopup();
        } else {
            View source = this.source;
            boolean startForwarding = false;
            if (source.isEnabled()) {
                int actionMasked = event.getActionMasked();
                if (actionMasked == MotionEvent.ACTION_DOWN) {
                    this.activePointerId = event.getPointerId(0);
                    if (this.pendingTapRunnable == null) {
                        this.pendingTapRunnable = new DisallowInterceptRunnable();
                    }
                    // After the tap timeout the parent is asked not to intercept, so a scrolling
                    // parent cannot take over the gesture.
                    source.postDelayed(this.pendingTapRunnable, this.tapTimeout);
                    if (this.longPressRunnable == null) {
                        this.longPressRunnable = new TriggerLongPressRunnable();
                    }
                    source.postDelayed(this.longPressRunnable, this.longPressTimeout);
                } else if (actionMasked == MotionEvent.ACTION_UP) {
                    clearCallbacks();
                } else if (actionMasked == MotionEvent.ACTION_MOVE) {
                    int pointerIndex = event.findPointerIndex(this.activePointerId);
                    if (pointerIndex >= 0) {
                        float x = event.getX(pointerIndex);
                        float y = event.getY(pointerIndex);
                        float slop = this.touchSlop;
                        float minimum = -slop;
                        // Bounds are widened by the slop on every side: with a view 100 px wide
                        // and a slop of 8, x from -8 up to but not including 108 counts as inside.
                        boolean insideView = x >= minimum && y >= minimum
                                && x < source.getRight() - source.getLeft() + slop
                                && y < source.getBottom() - source.getTop() + slop;
                        if (!insideView) {
                            // Pending timers are cleared so the long-press runnable cannot start
                            // forwarding a second time.
                            clearCallbacks();
                            source.getParent().requestDisallowInterceptTouchEvent(true);
                            startForwarding = true;
                        }
                    }
                } else if (actionMasked == MotionEvent.ACTION_CANCEL) {
                    clearCallbacks();
                }
            }
            forwarding = startForwarding && onForwardingStarted();
            if (forwarding) {
                // Cancel the touch sequence on the source view once forwarding starts.
                long uptimeMillis = SystemClock.uptimeMillis();
                MotionEvent cancelEvent = MotionEvent.obtain(uptimeMillis, uptimeMillis, 3, 0.0f, 0.0f, 0);
                this.source.onTouchEvent(cancelEvent);
                cancelEvent.recycle();
            }
        }
        this.forwarding = forwarding;
        // The event that ends forwarding is still consumed, so the source never sees the tail of a
        // forwarded gesture.
        return forwarding || wasForwarding;
    }

    @Override // android.view.View.OnAttachStateChangeListener
    public void onViewDetachedFromWindow(View view) {
        // Detaching drops any forwarding in progress, clears the pointer id and removes the
        // pending tap runnable.
        this.forwarding = false;
        this.activePointerId = -1;
        Runnable runnable = this.pendingTapRunnable;
        if (runnable != null) {
            this.source.removeCallbacks(runnable);
        }
    }

    public final void clearCallbacks() {
        Runnable runnable = this.longPressRunnable;
        if (runnable != null) {
            this.source.removeCallbacks(runnable);
        }
        Runnable pendingRunnable = this.pendingTapRunnable;
        if (pendingRunnable != null) {
            this.source.removeCallbacks(pendingRunnable);
        }
    }

    public class DisallowInterceptRunnable implements Runnable {

        @Override // java.lang.Runnable
        public void run() {
            ViewParent parent = ForwardingTouchListener.this.source.getParent();
            if (parent != null) {
                parent.requestDisallowInterceptTouchEvent(true);
            }
        }
    }

    /**
     * Posted after longPressTimeout on DOWN; it starts forwarding without waiting for the finger
     * to leave the view.
     */
    public class TriggerLongPressRunnable implements Runnable {

        @Override // java.lang.Runnable
        public void run() {
            // Clearing first keeps the tap runnable from running after forwarding begins.
            ForwardingTouchListener.this.clearCallbacks();
            View view = ForwardingTouchListener.this.source;
            if (view.isEnabled() && !view.isLongClickable() && ForwardingTouchListener.this.onForwardingStarted()) {
                view.getParent().requestDisallowInterceptTouchEvent(true);
                long uptimeMillis = SystemClock.uptimeMillis();
                MotionEvent cancelEvent = MotionEvent.obtain(uptimeMillis, uptimeMillis, 3, 0.0f, 0.0f, 0);
                view.onTouchEvent(cancelEvent);
                cancelEvent.recycle();
                // Setting the flag directly makes the next onTouch call take the forwarding
                // branch.
                ForwardingTouchListener.this.forwarding = true;
            }
        }
    }
}
