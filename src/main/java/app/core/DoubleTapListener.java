/*
 * Turns libGDX gesture callbacks into single-tap, double-tap and pan calls on the owning stage
 * actor, using two flags and a short timer to pair taps.
 */
package app.core;

import com.badlogic.gdx.scenes.scene2d.InputEvent;

public final class DoubleTapListener extends ActorGestureHandler {
    public final BaseStageActor owner;
    public boolean wasSecondTap;
    public boolean isWaitingSecondTap;

    @Override
    public boolean handle(StageEvent event) {
        InputEvent.Type type = ((InputEvent) event).type;
        if (type != null) {
            type.ordinal();
        }
        return super.handle(event);
    }

    @Override
    public void pan(InputEvent inputEvent, float x, float y, float deltaX, float deltaY) {
        this.owner.onPan(x, y, deltaX, deltaY);
    }

    @Override
    public void tap(InputEvent inputEvent, float x, float y, int count, int button) {
        // First tap opens a 0.25 s window; the scheduled task clears isWaitingSecondTap when the
        // window ends.
        if (!this.isWaitingSecondTap) {
            this.isWaitingSecondTap = true;
            this.wasSecondTap = false;
            // A second tap within 0.25 s counts as a double tap
            DelayTimer.schedule(new DelayTimer.Task() {
                @Override
                public void run() {
                    isWaitingSecondTap = false;
                }
            }, 0.25f);
            // wasSecondTap was just set to false, so the single tap is reported at once; a second
            // tap that follows also reports a double tap.
            if (!this.wasSecondTap) {
                this.owner.onSingleTap(x, y);
                return;
            }
            return;
        }
        // A second tap inside the window closes it, so a third tap starts a new pair.
        this.isWaitingSecondTap = false;
        this.wasSecondTap = true;
        this.owner.onDoubleTap(x, y);
    }

    public DoubleTapListener(BaseStageActor baseStageActor, float tapSize, float tapInterval, float pressDuration, float flingDelay) {
        super(tapSize, tapInterval, pressDuration, flingDelay);
        this.owner = baseStageActor;
    }
}
