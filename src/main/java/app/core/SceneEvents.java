package app.core;

import android.content.Intent;

import com.badlogic.gdx.ApplicationListener;
import com.fensalix.waterapp.data.db.entity.Task;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** The game screen's life cycle, the events its host sends it and the actions it sends the host's overlays. */
public interface SceneEvents extends ApplicationListener {
    void startSensors();

    void stopSensors();

    void tintBalls();

    void update();

    @Override
    default void render() {
        update();
    }

    /** What the game screen asks of the screen that hosts it. */
    interface EventListener {
        void setupObservers();

        void loadGame();

        void loadData();

        void editTask(Task task);

        void onTaskCheckedChanged(Task task, boolean isChecked);

        void checkTaskLimit();

        void showThemeCta();

        void completeTask(Task task);

        void startActivity(Intent intent);
    }

    /** What the host tells the game screen. */
    abstract class Event {
        /** The game is shown (true) or hidden (false). */
        public static final class Active extends Event {
            public final boolean active;

            public Active(boolean active) {
                this.active = active;
            }
        }

        /** A task is being completed; onDone finishes it once the ball has played its part. */
        public static final class Complete extends Event {
            public final Task task;
            public final Function0<Unit> onDone;

            public Complete(Task task, Function0<Unit> onDone) {
                this.task = task;
                this.onDone = onDone;
            }
        }

        public static final Event Start = new Event() {
        };
        public static final Event Reset = new Event() {
        };
    }

    /** What the game screen tells the overlays above it. */
    abstract class ActionEvent {
        /** The water is shown, animated or not. */
        public static final class ShowWater extends ActionEvent {
            public final boolean animated;

            public ShowWater(boolean animated) {
                this.animated = animated;
            }
        }

        /** The water is hidden. */
        public static final class HideWater extends ActionEvent {
            public static final HideWater instance = new HideWater();
        }

        /** The onboarding has come to its conclusion. */
        public static final class CONCLUSION extends ActionEvent {
            public static final CONCLUSION instance = new CONCLUSION();
        }
    }
}
