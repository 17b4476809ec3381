/*
 * A bubble actor on the water-ball game stage, drawn as a tinted base sprite with a light sprite
 * on top and the inherited content actor above both. The constructor makes the actor a square
 * whose side is f, centres it on the given point and stores the tag colour; the matching Color is
 * built once through a Lazy. draw creates each sprite on the first frame in which the stage's
 * AssetManager reports loading finished. updateSpritePositions and resizeSprites keep any sprites
 * already created in step with the actor's bounds. A touch calls the inherited explode with
 * onFinished.
 */
package app.core;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector2;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class BubbleActor extends BaseStageActor {
    public final Lazy ballColorLazy;
    public final float radius;
    public Sprite lightSprite;
    public final WaterBallGameStage owner;
    public Sprite pureSprite;
    public Function0<Unit> tapAction;

    public BubbleActor(WaterBallGameStage waterBallGameStage, Vector2 gameStage, float f, TagColor tagColor, String str, WaterExplosionGroup.ExplodeWaterHandle explodeWaterHandle, LabelFont fontGenerator) {
        super(waterBallGameStage, explodeWaterHandle, fontGenerator);
        this.owner = waterBallGameStage;
        this.radius = f;
        this.ballColorLazy = LazyKt.lazy(new BubbleColor(tagColor));
        setTitle(str);
        setDueLabelVisible(false);
        setSize(f, f);
        // Alignment 1 is libGDX's Align.center, so the given point becomes the centre of the
        // actor. With f = 40 and the point (100, 100), the lower-left corner lands at (80, 80).
        setPosition(gameStage.x, gameStage.y, 1);
        this.tagColor = tagColor;
        // reset is called only after size, position, title and tagColor are all in place.
        reset();
    }

    @Override
    public void onPositionChanged(float x, float y) {
    }

    @Override
    public void onSizeChanged(float x, float y, float width, float height) {
    }

    @Override
    public void handleTouch(float x, float y) {
        // Any touch explodes the bubble; the touch coordinates are not used.
        explode(this.onFinished);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        if (batch == null) {
            Intrinsics.throwParameterIsNullException("batch");
            throw null;
        }
        // The sprites are created lazily, once the assets have finished loading.
        if (this.owner.getTaskSource().assets.update()) {
            if (this.pureSprite == null) {
                com.badlogic.gdx.assets.AssetManager assetManager2 = this.owner.getTaskSource().assets;
                // A new sprite copies the actor's size and position once, at creation. After that,
                // only updateSpritePositions and resizeSprites change them.
                Sprite texturedSprite = new Sprite(assetManager2.get("textures/bubble_pure.png", Texture.class));
                texturedSprite.setSize(getWidth(), getHeight());
                texturedSprite.setPosition(getX(), getY());
                this.pureSprite = texturedSprite;
            }
            Sprite texturedSprite2 = this.pureSprite;
            if (texturedSprite2 != null) {
                Lazy lazy = this.ballColorLazy;
                // The tint is applied again on every frame, but the Lazy builds the Color only
                // once.
                texturedSprite2.setColor((Color) lazy.getValue());
            }
            if (this.lightSprite == null) {
                com.badlogic.gdx.assets.AssetManager assetManager22 = this.owner.getTaskSource().assets;
                Sprite texturedSprite3 = new Sprite(assetManager22.get("textures/bubble_light.png", Texture.class));
                texturedSprite3.setSize(getWidth(), getHeight());
                texturedSprite3.setPosition(getX(), getY());
                this.lightSprite = texturedSprite3;
            }
            Sprite texturedSprite4 = this.pureSprite;
            if (texturedSprite4 != null) {
                texturedSprite4.draw(batch);
            }
            Sprite texturedSprite5 = this.lightSprite;
            if (texturedSprite5 != null) {
                texturedSprite5.draw(batch);
            }
            // The content actor is drawn last, so it appears above both bubble textures.
            this.contentActor.draw(batch, parentAlpha);
        }
    }

    @Override
    public void updateSpritePositions() {
        super.updateSpritePositions();
        // Either sprite is still null until draw has run with the assets loaded, hence the null
        // checks here and in resizeSprites.
        Sprite texturedSprite = this.pureSprite;
        if (texturedSprite != null) {
            texturedSprite.setPosition(getX(), getY());
        }
        Sprite texturedSprite2 = this.lightSprite;
        if (texturedSprite2 != null) {
            texturedSprite2.setPosition(getX(), getY());
        }
    }

    @Override
    public void resizeSprites() {
        super.resizeSprites();
        Sprite texturedSprite = this.pureSprite;
        if (texturedSprite != null) {
            texturedSprite.setSize(getWidth(), getHeight());
        }
        Sprite texturedSprite2 = this.lightSprite;
        if (texturedSprite2 != null) {
            texturedSprite2.setSize(getWidth(), getHeight());
        }
    }

    @Override
    public void dispose() {
    }
}
