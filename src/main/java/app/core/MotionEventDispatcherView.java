/*
 * Turns the wrapped view's generic motion events into posts on one EventState. For pointer-class
 * sources, a scroll posts a one-step direction. A hover move posts the new position only when it
 * differs from the last one posted. A render is then requested and the event counts as handled.
 * Events from any other source are offered to each listener in list order until one returns true.
 */
package app.core;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.Application;

import java.util.ArrayList;

/**
 * Listens to the generic motion events (hover and scroll) of the provided view through
 * {@link View#setOnGenericMotionListener}. Events it does not consume are passed on to the
 * registered listeners.
 */
public class MotionEventDispatcherView extends TrackBox
        implements View.OnGenericMotionListener{

    /**
     * Consulted only for events this view does not handle itself; the first listener returning
     * true ends the search.
     */
    public ArrayList<View.OnGenericMotionListener> listeners = new ArrayList<>();
    public final EventState eventState;

    public MotionEventDispatcherView(Application application, Context context, Object appObject,
                                     ConfigHolder config) {
        super(application, context, appObject, config);

        // Registration happens only when appObject is a View; otherwise nothing is hooked up here.
        if (appObject instanceof View) {
            ((View) appObject).setOnGenericMotionListener(this);
        }

        eventState = new EventState();
    }

    @Override
    public boolean onGenericMotion(View view, MotionEvent motionEvent) {
        final EventState state = eventState;
        final boolean processed;
        // Only pointer sources are handled here
        if ((motionEvent.getSource() & 2) == 0) {
            processed = false;
        } else {
            // Masking with 0xff drops the pointer-index bits that getAction packs above the action
            // code.
            int action = motionEvent.getAction() & 0xff;
            // One timestamp, taken before locking, goes with whichever event is posted.
            long nanoTime = System.nanoTime();
            // The post and the lastX/lastY update happen under this object's monitor, as a single
            // step for other code that locks the same object.
            synchronized (this) {
                if (action != 7) {
                    // scroll
                    if (action == 8) {
                        // The amount is the negated sign of axis 9, so it is always -1, 0 or 1; an
                        // axis value of 2.5 posts -1 and -0.4 posts 1.
                        state.postEvent(this, 3, 0, 0, (int) -Math.signum(motionEvent.getAxisValue(9)), nanoTime);
                    }
                } else {
                    // hover move, only posted when the position changed
                    int x = (int) motionEvent.getX();
                    int y = (int) motionEvent.getY();
                    if (x != state.lastX || y != state.lastY) {
                        state.postEvent(this, 4, x, y, 0, nanoTime);
                        state.lastX = x;
                        state.lastY = y;
                    }
                }
            }
            ((GraphicsHost) GdxContext.app.c()).requestRender();
            processed = true;
        }
        if (processed) {
            return true;
        } else {
            for (int i = 0, n = listeners.size(); i < n; i++) {
                if (listeners.get(i).onGenericMotion(view, motionEvent)) {
                    return true;
                }
            }
            return false;
        }
    }
}
