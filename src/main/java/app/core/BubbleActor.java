package app.core;

import com.badlogic.gdx.graphics.Texture;

/**
 * Actor that draws a bubble from two textures: a tinted pure layer, a light layer on top, then its
 * content actor.
 */
public final class BubbleActor extends BaseStageActor {
    public static final KProperty[] $$delegatedProperties;
    public final Lazy ballColorLazy;
    public final float radius;
    public TexturedSprite lightSprite;
    public final WaterBallGameStage owner;
    public TexturedSprite pureSprite;
    public Function0<Unit> tapAction;

    public BubbleActor(WaterBallGameStage waterBallGameStage, GameStage gameStage, float f, TagColor tagColor, String str, WaterExplosionGroup.ExplodeWaterHandle explodeWaterHandle, SceneSettings fontGenerator) {
        super(waterBallGameStage, explodeWaterHandle, fontGenerator);
        this.owner = waterBallGameStage;
        this.radius = f;
        // The tint is derived once, on first use, from the tag colour's packed ARGB value.
        this.ballColorLazy = LazyKt.V1(new BubbleColor(tagColor));
        t0(str);
        r0(false);
        g0(f, f);
        e0(gameStage.width, gameStage.height, 1);
        this.color = tagColor;
        c();
    }

    @Override
    public void onPositionChanged(float x, float y) {
    }

    @Override
    public void onSizeChanged(float x, float y, float width, float height) {
    }

    @Override
    public void handleTouch(float x, float y) {
        // tapAction is not set by the constructor, so it stays null until assigned.
        m0(this.tapAction);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // A null batch ends in an exception before anything is drawn.
        if (batch == null) {
            Intrinsics.h("batch");
            throw null;
        }
        // The sprites are created lazily, once the assets have finished loading.
        if (this.owner.taskSource.assets.U()) {
            // Sprites take the actor's bounds at creation; later changes reach them through
            // resizeSprites and updateSpritePositions.
            if (this.pureSprite == null) {
                AssetManager2 assetManager2 = this.owner.taskSource.assets;
                TexturedSprite texturedSprite = new TexturedSprite((Texture) assetManager2.o("textures/bubble_pure.png", Texture.class));
                texturedSprite.setSize(this.width, this.height);
                texturedSprite.setPosition(this.x, this.y);
                this.pureSprite = texturedSprite;
            }
            TexturedSprite texturedSprite2 = this.pureSprite;
            if (texturedSprite2 != null) {
                Lazy lazy = this.ballColorLazy;
                KProperty kProperty = $$delegatedProperties[0];
                // The tint is reapplied every frame, but the colour itself is computed only once.
                texturedSprite2.setColor((Color2) lazy.getValue());
            }
            if (this.lightSprite == null) {
                AssetManager2 assetManager22 = this.owner.taskSource.assets;
                TexturedSprite texturedSprite3 = new TexturedSprite((Texture) assetManager22.o("textures/bubble_light.png", Texture.class));
                texturedSprite3.setSize(this.width, this.height);
                texturedSprite3.setPosition(this.x, this.y);
                this.lightSprite = texturedSprite3;
            }
            // Draw order sets layering: pure below, light above it, content on top of both.
            TexturedSprite texturedSprite4 = this.pureSprite;
            if (texturedSprite4 != null) {
                texturedSprite4.draw(batch);
            }
            TexturedSprite texturedSprite5 = this.lightSprite;
            if (texturedSprite5 != null) {
                texturedSprite5.draw(batch);
            }
            // Until the assets are loaded, nothing is drawn, not even the content actor.
            this.contentActor.draw(batch, parentAlpha);
        }
    }

    @Override
    public void updateSpritePositions() {
        // Before the first loaded draw both sprites are null, so only the base actor moves.
        super.updateSpritePositions();
        TexturedSprite texturedSprite = this.pureSprite;
        if (texturedSprite != null) {
            texturedSprite.setPosition(this.x, this.y);
        }
        TexturedSprite texturedSprite2 = this.lightSprite;
        if (texturedSprite2 != null) {
            texturedSprite2.setPosition(this.x, this.y);
        }
    }

    @Override
    public void resizeSprites() {
        super.resizeSprites();
        TexturedSprite texturedSprite = this.pureSprite;
        if (texturedSprite != null) {
            texturedSprite.setSize(this.width, this.height);
        }
        TexturedSprite texturedSprite2 = this.lightSprite;
        if (texturedSprite2 != null) {
            texturedSprite2.setSize(this.width, this.height);
        }
    }

    @Override
    public void dispose() {
    }

    static {
        // Index 0 describes the lazily delegated ballColor property read in draw.
        $$delegatedProperties = new KProperty[]{JvmClassMapping.e(new PropertyReference1Impl(JvmClassMapping.a(BubbleActor.class), "ballColor", "getBallColor()Lcom/badlogic/gdx/graphics/Color;"))};
    }
}
