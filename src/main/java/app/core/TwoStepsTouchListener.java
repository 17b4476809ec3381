/*
 * Handles touches for a two-step button: each touch animates the button's layout, removes a view
 * from the container held in the shared ViewRef, and then decides from the touch position whether
 * to restore the button's icon and consume the event.
 */
package app.core;

import android.graphics.Rect;
import android.graphics.RectF;
import android.transition.ChangeBounds;
import android.transition.TransitionManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.fensalix.lib.twostepsbutton.TwoStepsButton;

import kotlin.jvm.internal.Intrinsics;

public final class TwoStepsTouchListener implements View.OnTouchListener {
    public final TwoStepsButton button;
    public final ViewRef holder;
    public final View view;

    @Override
    public final boolean onTouch(View touchedView, MotionEvent event) {
        // The transition must be started before removeView, so that the removal is animated over
        // 300 ms instead of happening at once.
        ChangeBounds changeBounds = new ChangeBounds();
        changeBounds.setInterpolator(new AccelerateDecelerateInterpolator());
        changeBounds.setDuration(300L);
        // This cast assumes holder.element is a ViewGroup; any other object throws
        // ClassCastException.
        TransitionManager.beginDelayedTransition(this.button, changeBounds);
        ((ViewGroup) (ViewParent) this.holder.element).removeView(this.view);
        Rect visibleRect = new Rect();
        // The button's visible area is taken in global coordinates and then compared with the
        // event's x and y.
        this.button.getGlobalVisibleRect(visibleRect);
        RectF rect = new RectF(visibleRect);
        Intrinsics.checkExpressionValueIsNotNull(event, "event");
        // A touch inside the button returns false, so the button itself can still handle the
        // event.
        if (rect.contains(event.getX(), event.getY())) {
            return false;
        } else {
            // A touch outside shows the icon again and consumes the event.
            TwoStepsButton.showIcon(this.button, true);
            return true;
        }
    }

    public TwoStepsTouchListener(TwoStepsButton button, ViewRef holder, View view) {
        this.button = button;
        this.holder = holder;
        this.view = view;
    }
}
