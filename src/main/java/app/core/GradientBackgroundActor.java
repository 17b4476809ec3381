/*
 * Fills the actor's area, sized at construction to the screen's width and height, with vertical
 * bands that blend between consecutive theme gradient stops. Drawing pauses the sprite batch,
 * draws filled rectangles with a ShapeRenderer the actor owns, then resumes the batch; dispose
 * releases that renderer. Nothing is drawn when the theme has no config.
 */
package app.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Disposable;
import com.fensalix.waterapp.feature.collectable.theme.ThemeJson;

// Actor for drawing a gradient background
public final class GradientBackgroundActor extends Actor implements Disposable {

    public final Resource.ThemeResource theme;
    public final ShapeRenderer shapeRenderer;

    public GradientBackgroundActor(Resource.ThemeResource theme) {
        super();
        if (theme == null) {
            Intrinsics.throwParameterIsNullException("theme");
            throw null;
        }
        this.theme = theme;
        this.shapeRenderer = new ShapeRenderer();
        Graphics graphics = Gdx.graphics;
        Intrinsics.checkExpressionValueIsNotNull(graphics, "Gdx.graphics");
        setWidth(graphics.getWidth());
        Graphics graphics2 = Gdx.graphics;
        Intrinsics.checkExpressionValueIsNotNull(graphics2, "Gdx.graphics");
        setHeight(graphics2.getHeight());
    }

    @Override
    public void dispose() {
        this.shapeRenderer.dispose();
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        if (batch == null) {
            Intrinsics.throwParameterIsNullException("batch");
            throw null;
        }
        ThemeJson json = this.theme.getConfig();
        if (json != null) {
            // The batch has to end before the ShapeRenderer begins, since the two cannot draw at
            // the same time, and it resumes afterwards so later actors can draw.
            batch.end();
            this.shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
            int index = 0;
            // With n stops there are n-1 bands, so a list of fewer than two stops draws nothing.
            int lastIndex = json.getGradientColors().size() - 1;
            while (index < lastIndex) {
                ThemeJson.ColorPosition colorPosition = json.getGradientColors().get(index);
                index++;
                ThemeJson.ColorPosition colorPosition2 = json.getGradientColors().get(index);
                // Locations count down from the top: with height 1000 and stops at 0.2 and 0.5,
                // y=500 and the band height is 300, covering 20% to 50% down. The bottom corners
                // take the second stop's colour and the top corners the first's, so colour blends
                // vertically.
                this.shapeRenderer.rect(0.0f, getHeight() * (1 - colorPosition2.getLocation()), getWidth(), getHeight() * (colorPosition2.getLocation() - colorPosition.getLocation()), Color.valueOf(colorPosition2.getColor()), Color.valueOf(colorPosition2.getColor()), Color.valueOf(colorPosition.getColor()), Color.valueOf(colorPosition.getColor()));
            }
            this.shapeRenderer.end();
            batch.begin();
        }
    }
}
