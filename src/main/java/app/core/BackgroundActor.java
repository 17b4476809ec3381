package app.core;

import com.badlogic.gdx.scenes.scene2d.Actor;

/** The water-ball stage's backdrop: covers the whole stage so pinches anywhere reach the stage. */
public final class BackgroundActor extends Actor {
    public BackgroundActor(float width, float height) {
        setSize(width, height);
    }
}
