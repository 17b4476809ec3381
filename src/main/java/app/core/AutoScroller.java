/*
 * Scrolls a list on its own while a touch sits near the top or bottom edge of the watched view.
 * onTouch turns each down or move position into X and Y target velocities and, when the list can
 * move that way, starts ScrollAnimationRunnable. That runnable reposts itself each animation frame
 * and scrolls the list by a delta taken from ScrollState. Up and cancel call requestStop, which
 * records a stop time so computeProgress ramps the speed down to zero. The listener and the
 * runnable share the flags animating, needsReset, needsCancel and alreadyDelayed, which decide
 * whether a run starts, resets its timing or waits.
 */
package app.core;

import android.content.res.Resources;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.widget.ListView;

public abstract class AutoScroller implements View.OnTouchListener {

    /**
     * The first start after a down waits this long, the tap timeout; if the finger lifts sooner,
     * requestStop clears animating and the posted runnable does nothing.
     */
    public static final int DEFAULT_ACTIVATION_DELAY = ViewConfiguration.getTapTimeout();
    public Runnable scrollRunnable;
    /**
     * Cleared on down and set after the first start, so restarts later in the same gesture run at
     * once instead of waiting again.
     */
    public boolean alreadyDelayed;
    /**
     * True from a start until the runnable's first run resets ScrollState timing; requestStop
     * reads it to tell a pending start from a running one.
     */
    public boolean needsReset;
    /**
     * Set on each down; the runnable sends one synthetic cancel to the target per gesture and then
     * clears it.
     */
    public boolean needsCancel;
    /**
     * True while a run is pending or running; onTouch starts no new run while it is set.
     */
    public boolean animating;
    public boolean enabled;
    public final ScrollState scrollState = new ScrollState();
    public final Interpolator edgeInterpolator = new AccelerateInterpolator();
    /**
     * Each array below is indexed by direction, 0 for X and 1 for Y.
     */
    public float[] relativeEdges = {0.0f, 0.0f};
    public float[] maximumEdges = {Float.MAX_VALUE, Float.MAX_VALUE};
    public float[] relativeVelocity = {0.0f, 0.0f};
    public float[] minimumVelocity = {0.0f, 0.0f};
    public float[] maximumVelocity = {Float.MAX_VALUE, Float.MAX_VALUE};
    public final View target;
    public int edgeType;
    public int activationDelay;

    public AutoScroller(View target) {
        this.target = target;
        float density = Resources.getSystem().getDisplayMetrics().density;
        // Velocities are kept in pixels per millisecond
        float[] maximumVelocity = this.maximumVelocity;
        // Converts 1575 dp per second to pixels per millisecond: at density 2, 3150.5 truncates to
        // 3150 and gives 3.15 px/ms.
        maximumVelocity[1] = maximumVelocity[0] = ((int) (1575.0f * density + 0.5f)) / 1000.0f;
        float[] minimumVelocity = this.minimumVelocity;
        // Same conversion for 315 dp per second: 0.63 px/ms at density 2.
        minimumVelocity[1] = minimumVelocity[0] = ((int) (density * 315.0f + 0.5f)) / 1000.0f;
        edgeType = 1;
        float[] maximumEdges = this.maximumEdges;
        maximumEdges[0] = Float.MAX_VALUE;
        maximumEdges[1] = Float.MAX_VALUE;
        float[] relativeEdges = this.relativeEdges;
        // The active edge zone is 20% of the view's size in each direction.
        relativeEdges[0] = 0.2f;
        relativeEdges[1] = 0.2f;
        float[] relativeVelocity = this.relativeVelocity;
        // Speed before clamping is this fraction of the target size per millisecond, so a 1000 px
        // target gives 1 px/ms.
        relativeVelocity[0] = 0.001f;
        relativeVelocity[1] = 0.001f;
        activationDelay = DEFAULT_ACTIVATION_DELAY;
        scrollState.rampUpDuration = 500;
        scrollState.rampDownDuration = 500;
    }

    /**
     * Example with edge type 1, srcSize 1000, coordinate 50 and dstSize 1000: edgeSize 200,
     * leading 1 - 50/200 = 0.75, trailing 0, edgeValue -0.75, interpolated -(0.75²) = -0.5625, and
     * the speed 0.5625 is raised to the 0.63 minimum, returning -0.63.
     */
    public final float computeTargetVelocity(int direction, float coordinate, float srcSize, float dstSize) {
        float edgeSize = clamp(relativeEdges[direction] * srcSize, 0.0f, maximumEdges[direction]);
        float leadingValue = constrainEdgeValue(coordinate, edgeSize);
        // Subtracting the leading value makes a touch near the start edge negative, so the sign of
        // the result gives the scroll direction.
        float edgeValue = constrainEdgeValue(srcSize - coordinate, edgeSize) - leadingValue;
        float interpolated;
        if (edgeValue < 0.0f) {
            // The interpolator is fed the magnitude and the sign is put back, so both edges
            // accelerate the same way.
            interpolated = clamp(-edgeInterpolator.getInterpolation(-edgeValue), -1.0f, 1.0f);
        } else if (!(edgeValue > 0.0f)) {
            interpolated = 0.0f;
        } else {
            interpolated = clamp(edgeInterpolator.getInterpolation(edgeValue), -1.0f, 1.0f);
        }
        // Outside both zones no speed is produced, so the minimum velocity is not applied there.
        if (interpolated == 0.0f) {
            return 0.0f;
        }
        float minimum = minimumVelocity[direction];
        float maximum = maximumVelocity[direction];
        float targetVelocity = relativeVelocity[direction] * dstSize;
        if (interpolated > 0.0f) {
            return clamp(interpolated * targetVelocity, minimum, maximum);
        }
        return -clamp(-interpolated * targetVelocity, minimum, maximum);
    }

    // Maps the distance from an edge to a value in [0, 1] depending on the edge type.
    public final float constrainEdgeValue(float current, float leading) {
        // A zero edge size turns the zone off and avoids dividing by it.
        if (leading == 0.0f) {
            return 0.0f;
        }
        int edgeType = this.edgeType;
        if (edgeType != 0 && edgeType != 1) {
            // Type 2 acts only beyond the view, growing with distance; past one edge size the
            // value exceeds 1 and the caller's clamp caps it.
            if (edgeType == 2 && current < 0.0f) {
                return current / -leading;
            }
        } else if (current < leading) {
            if (current >= 0.0f) {
                return 1.0f - current / leading;
            }
            // With type 1 a finger dragged past the view keeps full strength only while a scroll
            // is already running.
            if (animating && edgeType == 1) {
                return 1.0f;
            }
        }
        return 0.0f;
    }

    /**
     * Does not stop at once: it lets the speed ramp down from its current level, unless no frame
     * has run yet, in which case the pending run is simply called off.
     */
    public final void requestStop() {
        boolean needsReset = this.needsReset;
        int rampDown = 0;
        if (needsReset) {
            animating = false;
        } else {
            ScrollState state = this.scrollState;
            long currentAnimationTimeMillis = AnimationUtils.currentAnimationTimeMillis();
            int elapsed = (int) (currentAnimationTimeMillis - state.startTime);
            int rampDownDuration = state.rampDownDuration;
            // The ramp-down lasts as long as the scroll has run, capped at rampDownDuration:
            // stopping 200 ms into a 500 ms ramp gives effectiveRampDown 200 and stopValue 0.2.
            if (elapsed > rampDownDuration) {
                rampDown = rampDownDuration;
            } else if (elapsed >= 0) {
                rampDown = elapsed;
            }
            state.effectiveRampDown = rampDown;
            state.stopValue = state.computeProgress(currentAnimationTimeMillis);
            state.stopTime = currentAnimationTimeMillis;
        }
    }

    public boolean canScrollFurther() {
        ScrollState state = this.scrollState;
        float velocityY = state.targetVelocityY;
        // The sign of the velocity as -1 or 1; a zero velocity gives 0/0, NaN, which casts to 0.
        int verticalDirection = (int) (velocityY / Math.abs(velocityY));
        float velocityX = state.targetVelocityX;
        int horizontalDirection = (int) (velocityX / Math.abs(velocityX));
        if (verticalDirection != 0) {
            ListView listView = ((ListViewAutoScroller) this).listView;
            int count = listView.getCount();
            boolean canScroll;
            if (count != 0) {
                int childCount = listView.getChildCount();
                int firstVisiblePosition = listView.getFirstVisiblePosition();
                // Moving down is possible while items lie below the visible ones or the last child
                // ends past the bottom; moving up is possible while items lie above or the first
                // child starts above the top. An empty list cannot scroll.
                canScroll = verticalDirection > 0
                        ? firstVisiblePosition + childCount < count
                        || listView.getChildAt(childCount - 1).getBottom() > listView.getHeight()
                        : verticalDirection < 0 && (firstVisiblePosition > 0 || listView.getChildAt(0).getTop() < 0);
            } else {
                canScroll = false;
            }
            if (canScroll) {
                return true;
            }
        }
        return false;
    }

    @Override // android.view.View.OnTouchListener
    public boolean onTouch(View view, MotionEvent event) {
        if (!enabled) {
            return false;
        }
        int actionMasked = event.getActionMasked();
        if (actionMasked != MotionEvent.ACTION_DOWN) {
            if (actionMasked == MotionEvent.ACTION_UP) {
                requestStop();
                return false;
            }
            if (actionMasked != MotionEvent.ACTION_MOVE) {
                if (actionMasked != MotionEvent.ACTION_CANCEL) {
                    return false;
                }
                requestStop();
                return false;
            }
        } else {
            // A new gesture re-arms the one-time cancel and the activation delay.
            needsCancel = true;
            alreadyDelayed = false;
        }
        float velocityX = computeTargetVelocity(0, event.getX(), view.getWidth(), this.target.getWidth());
        float velocityY = computeTargetVelocity(1, event.getY(), view.getHeight(), this.target.getHeight());
        ScrollState state = this.scrollState;
        state.targetVelocityX = velocityX;
        state.targetVelocityY = velocityY;
        // Target velocities are refreshed on every move even while running, so the runnable
        // follows the finger; only a new start is gated.
        if (!animating && canScrollFurther()) {
            if (this.scrollRunnable == null) {
                this.scrollRunnable = new ScrollAnimationRunnable();
            }
            animating = true;
            needsReset = true;
            int delay;
            if (!alreadyDelayed && (delay = this.activationDelay) > 0) {
                this.target.postOnAnimationDelayed(this.scrollRunnable, delay);
            } else {
                this.scrollRunnable.run();
            }
            alreadyDelayed = true;
        }
        return false;
    }

    public static float clamp(float f, float f2, float f3) {
        if (f > f3) {
            return f3;
        }
        return f < f2 ? f2 : f;
    }

    public static class ScrollState {
        public int rampUpDuration;
        public int rampDownDuration;
        public float targetVelocityX;
        public float targetVelocityY;
        public float stopValue;
        public int effectiveRampDown;
        public long startTime = Long.MIN_VALUE;
        public long stopTime = -1L;
        public long deltaTime = 0L;
        public int deltaX = 0;
        public int deltaY = 0;

        // Ramps up to 0.5 after start, then from (1 - stopValue) up to 1 after stop.
        public final float computeProgress(long time) {
            long startTime = this.startTime;
            if (time < startTime) {
                return 0.0f;
            }
            long stopTime = this.stopTime;
            if (stopTime >= 0L && time >= stopTime) {
                float stopValue = this.stopValue;
                // Continues the ramp without a jump: at the stop moment progress is 1 - stopValue,
                // and 4p(1-p) gives the same speed for p and 1 - p, e.g. 0.64 for both 0.2 and
                // 0.8, then falls to 0 at p = 1.
                return AutoScroller.clamp(((float) (time - stopTime)) / effectiveRampDown, 0.0f, 1.0f) * stopValue + (1.0f - stopValue);
            }
            // Ramp-up reaches 0.5, the point where the speed factor 4p(1-p) peaks at 1.
            return AutoScroller.clamp(((float) (time - startTime)) / rampUpDuration, 0.0f, 1.0f) * 0.5f;
        }
    }

    public class ScrollAnimationRunnable implements Runnable {
        @Override // java.lang.Runnable
        public void run() {
            AutoScroller autoScroller = AutoScroller.this;
            // Returns without reposting when requestStop ran before the first frame.
            if (!autoScroller.animating) {
                return;
            }
            if (autoScroller.needsReset) {
                autoScroller.needsReset = false;
                ScrollState resetState = autoScroller.scrollState;
                long startTime = resetState.startTime = AnimationUtils.currentAnimationTimeMillis();
                resetState.stopTime = -1L;
                resetState.deltaTime = startTime;
                // Before any stop, stopValue 0.5 matches the peak of the ramp-up.
                resetState.stopValue = 0.5f;
                resetState.deltaX = 0;
                resetState.deltaY = 0;
            }
            ScrollState scrollState = AutoScroller.this.scrollState;
            // Finished once a stop was requested and its ramp-down time has passed.
            boolean finished = scrollState.stopTime > 0L
                    && AnimationUtils.currentAnimationTimeMillis() > scrollState.stopTime + scrollState.effectiveRampDown;
            if (!finished && AutoScroller.this.canScrollFurther()) {
                AutoScroller scroller = AutoScroller.this;
                if (scroller.needsCancel) {
                    scroller.needsCancel = false;
                    long uptimeMillis = SystemClock.uptimeMillis();
                    MotionEvent cancelEvent = MotionEvent.obtain(uptimeMillis, uptimeMillis, MotionEvent.ACTION_CANCEL, 0.0f, 0.0f, 0);
                    // Tells the target to drop the touch sequence it was tracking, since the list
                    // now scrolls on its own.
                    scroller.target.onTouchEvent(cancelEvent);
                    cancelEvent.recycle();
                }
                if (scrollState.deltaTime == 0L) {
                    throw new RuntimeException("Cannot compute scroll delta before calling start()");
                }
                long currentAnimationTimeMillis = AnimationUtils.currentAnimationTimeMillis();
                float progress = scrollState.computeProgress(currentAnimationTimeMillis);
                long elapsed = currentAnimationTimeMillis - scrollState.deltaTime;
                scrollState.deltaTime = currentAnimationTimeMillis;
                // Pixels moved are elapsed ms times velocity times 4p(1-p): a 16 ms frame at p =
                // 0.5 and velocity -0.63 gives deltaY (int)(-10.08) = -10.
                float scale = elapsed * (progress * 4.0f + -4.0f * progress * progress);
                scrollState.deltaX = (int) (scrollState.targetVelocityX * scale);
                int deltaY = scrollState.deltaY = (int) (scale * scrollState.targetVelocityY);
                ((ListViewAutoScroller) AutoScroller.this).listView.scrollListBy(deltaY);
                // Reposts for the next frame; the chain ends only through the branch below.
                AutoScroller.this.target.postOnAnimation(this);
                return;
            }
            // Clearing the flag lets the next touch start a fresh run.
            AutoScroller.this.animating = false;
        }
    }
}
