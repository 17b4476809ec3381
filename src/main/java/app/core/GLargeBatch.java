package app.core;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/** The batch the game screen composites its frame buffer with. */
public final class GLargeBatch extends SpriteBatch {
}
