package app.core;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.RelativeTemporalAction;

/** Actions on the water balls. */
public final class BallActions {
    private BallActions() {
    }

    /** Moves a ball's horizontal offset by amountX over the duration. */
    public static final class MoveByXAction extends RelativeTemporalAction {
        public final float amountX;

        public MoveByXAction(float amountX, float duration, Interpolation interpolation) {
            this.amountX = amountX;
            setDuration(duration);
            setInterpolation(interpolation);
        }

        @Override
        protected void updateRelative(float percentDelta) {
            ((BaseStageActor) target).offsetX += amountX * percentDelta;
        }
    }
}
