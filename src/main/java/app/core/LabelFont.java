package app.core;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.utils.Disposable;

/** The font the game's labels are drawn with. */
public final class LabelFont implements Disposable {
    public final BitmapFont font = new BitmapFont();

    /** A font that holds the glyphs of text. */
    public BitmapFont generateFont(String text) {
        return font;
    }

    @Override
    public void dispose() {
        font.dispose();
    }
}
