/*
 * Draws a character from six sprites and swings its limbs by one degree per draw call. The state
 * decides what moves: Swimming moves arms and legs, SwingArms moves only the arms, Walking moves
 * only the legs, and None moves neither. Limbs that are not moving are drawn at 0 degrees. This
 * class never sets the sprite fields except to null in dispose, and draw skips any sprite that is
 * null. Two asset loaders, one with a local file resolver and one default, each get an atlas
 * loader; dispose releases both.
 */
package com.fensalix.waterapp.feature.game.gdx.actor;

import app.core.AssetLoader;
import app.core.AtlasAsset;
import app.core.AtlasLoader;
import core.DisposableResource;
import core.DrawBatch;
import core.GameActor;
import core.KoinAccess;
import core.KoinAware;
import core.KoinInstance;
import app.core.LocalFileResolver;
import core.NullChecks;
import app.core.ResourceResolver;
import app.core.TexturedSprite;

public final class CharacterActor extends GameActor implements DisposableResource, KoinAware {
    public final AssetLoader localAssetManager;
    public final AssetLoader internalAssetManager;
    public State state;
    public TexturedSprite headSprite;
    public TexturedSprite bodySprite;
    public TexturedSprite leftArmSprite;
    public TexturedSprite rightArmSprite;
    public TexturedSprite leftLegSprite;
    public TexturedSprite rightLegSprite;
    /**
     * The arm rotation in degrees applied on the next draw, kept between 0 and 45 while the arms
     * swing.
     */
    public float armAngle;
    public float legAngle;
    /**
     * Either +1 or -1: the change in legAngle for each draw call.
     */
    public float legStep;
    /**
     * Either +1 or -1: the change in armAngle for each draw call.
     */
    public float armStep;

    public enum State {
        None,
        Walking,
        Swimming,
        SwingArms
    }

    public CharacterActor() {
        AssetLoader assetLoader = new AssetLoader(new LocalFileResolver());
        this.localAssetManager = assetLoader;
        this.internalAssetManager = new AssetLoader();
        this.armStep = 1.0f;
        this.legStep = 1.0f;
        this.state = State.None;
        ResourceResolver resourceResolver = assetLoader.fileHandleResolver;
        NullChecks.checkExpressionNotNull(resourceResolver, "localAssetManager.fileHandleResolver");
        // The atlas loader is given the same resolver as its manager, so atlases load from the
        // same file source.
        assetLoader.addLoader(AtlasAsset.class, new AtlasLoader(resourceResolver));
        ResourceResolver resourceResolver2 = this.internalAssetManager.fileHandleResolver;
        NullChecks.checkExpressionNotNull(resourceResolver2, "internalAssetManager.fileHandleResolver");
        this.internalAssetManager.addLoader(AtlasAsset.class, new AtlasLoader(resourceResolver2));
    }

    @Override
    public void dispose() {
        // The managers are disposed first, then the sprite references are cleared, so later draw
        // calls skip every sprite.
        this.localAssetManager.dispose();
        this.internalAssetManager.dispose();
        this.headSprite = null;
        this.bodySprite = null;
        this.leftArmSprite = null;
        this.rightArmSprite = null;
        this.leftLegSprite = null;
        this.rightLegSprite = null;
    }

    @Override
    public KoinInstance getKoin() {
        return KoinAccess.globalKoin();
    }

    /**
     * Sets each arm's pivot as a fraction of its size: the left arm at 41.8% of its width and the
     * right at 58.2%, mirrored about the middle, both at 38% of height. It then turns the left arm
     * by -f and the right by +f so they swing in opposite directions. For a 100x200 sprite the
     * pivots are (41.8, 76) and (58.2, 76).
     */
    public final void updateArms(float f) {
        TexturedSprite sprite = this.leftArmSprite;
        if (sprite != null) {
            if (sprite != null) {
                float width = sprite.getWidth() * 0.418f;
                TexturedSprite sprite2 = this.leftArmSprite;
                if (sprite2 == null) {
                    NullChecks.throwNullValue();
                    throw null;
                }
                sprite.setOrigin(width, sprite2.getHeight() * 0.38f);
            } else {
                NullChecks.throwNullValue();
                throw null;
            }
        }
        TexturedSprite sprite3 = this.rightArmSprite;
        if (sprite3 != null) {
            if (sprite3 != null) {
                float width2 = sprite3.getWidth() * 0.582f;
                TexturedSprite sprite4 = this.rightArmSprite;
                if (sprite4 == null) {
                    NullChecks.throwNullValue();
                    throw null;
                }
                sprite3.setOrigin(width2, sprite4.getHeight() * 0.38f);
            } else {
                NullChecks.throwNullValue();
                throw null;
            }
        }
        TexturedSprite sprite5 = this.leftArmSprite;
        if (sprite5 != null) {
            sprite5.setRotation(-f);
        }
        TexturedSprite sprite6 = this.rightArmSprite;
        if (sprite6 != null) {
            sprite6.rotation = f;
            sprite6.dirty = true;
        }
    }

    /**
     * Works the same way as updateArms with leg pivots at 46.2% and 53.8% of width and 20.3% of
     * height. For a 100x200 sprite the pivots are (46.2, 40.6) and (53.8, 40.6).
     */
    public final void updateLegs(float f) {
        TexturedSprite sprite = this.leftLegSprite;
        if (sprite != null) {
            if (sprite != null) {
                float width = sprite.getWidth() * 0.462f;
                TexturedSprite sprite2 = this.leftLegSprite;
                if (sprite2 == null) {
                    NullChecks.throwNullValue();
                    throw null;
                }
                sprite.setOrigin(width, sprite2.getHeight() * 0.203f);
            } else {
                NullChecks.throwNullValue();
                throw null;
            }
        }
        TexturedSprite sprite3 = this.rightLegSprite;
        if (sprite3 != null) {
            if (sprite3 != null) {
                float width2 = sprite3.getWidth() * 0.538f;
                TexturedSprite sprite4 = this.rightLegSprite;
                if (sprite4 == null) {
                    NullChecks.throwNullValue();
                    throw null;
                }
                sprite3.setOrigin(width2, sprite4.getHeight() * 0.203f);
            } else {
                NullChecks.throwNullValue();
                throw null;
            }
        }
        TexturedSprite sprite5 = this.leftLegSprite;
        if (sprite5 != null) {
            sprite5.setRotation(-f);
        }
        TexturedSprite sprite6 = this.rightLegSprite;
        if (sprite6 != null) {
            sprite6.rotation = f;
            sprite6.dirty = true;
        }
    }

    /**
     * Only the state changes; armAngle and legAngle keep their values, so a swing resumes from
     * where it stopped.
     */
    public final void setState(State state) {
        if (state != null) {
            this.state = state;
        } else {
            NullChecks.throwParameterNull("state");
            throw null;
        }
    }

    @Override
    public void draw(DrawBatch batch, float f) {
        if (batch == null) {
            NullChecks.throwParameterNull("batch");
            throw null;
        }
        // Arms swing between 0 and 45 degrees while swimming or swinging arms
        if (this.state == State.Swimming || this.state == State.SwingArms) {
            // The current angle is applied before it advances, so the angles drawn run 0, 1, …,
            // 45, 44, …, 0. The step flips to -1 when the angle reaches 45 and back to +1 when it
            // reaches 0, giving 90 draw calls for each full swing. Steps are counted per draw
            // call, so the swing speed follows the frame rate.
            updateArms(this.armAngle);
            float f2 = this.armAngle;
            float f3 = this.armStep;
            this.armAngle = f2 + f3;
            float f4 = this.armAngle;
            if (f4 >= 45.0f) {
                this.armStep = -1.0f;
            } else if (f4 <= 0) {
                this.armStep = 1.0f;
            }
        } else {
            // The arms are drawn at 0 degrees, but armAngle is kept for when the swing resumes.
            updateArms(0.0f);
        }
        // Legs swing between 0 and 30 degrees while swimming or walking
        if (this.state == State.Swimming || this.state == State.Walking) {
            // Traced the same way as the arms, but between 0 and 30 degrees, giving 60 draw calls
            // for each full swing.
            updateLegs(this.legAngle);
            float f5 = this.legAngle;
            float f6 = this.legStep;
            this.legAngle = f5 + f6;
            float f7 = this.legAngle;
            if (f7 >= 30.0f) {
                this.legStep = -1.0f;
            } else if (f7 <= 0) {
                this.legStep = 1.0f;
            }
        } else {
            updateLegs(0.0f);
        }
        // Every sprite is placed at the actor's x and y. They are drawn in the order body, arms,
        // legs, head, so the head is drawn on top.
        TexturedSprite sprite = this.bodySprite;
        if (sprite != null) {
            if (sprite == null) {
                NullChecks.throwNullValue();
                throw null;
            }
            sprite.setX(x);
            sprite.setY(y);
            sprite.draw(batch);
        }
        TexturedSprite sprite2 = this.leftArmSprite;
        if (sprite2 != null) {
            sprite2.setX(x);
            sprite2.setY(y);
            sprite2.draw(batch);
        }
        TexturedSprite sprite3 = this.rightArmSprite;
        if (sprite3 != null) {
            sprite3.setX(x);
            sprite3.setY(y);
            sprite3.draw(batch);
        }
        TexturedSprite sprite4 = this.leftLegSprite;
        if (sprite4 != null) {
            sprite4.setX(x);
            sprite4.setY(y);
            sprite4.draw(batch);
        }
        TexturedSprite sprite5 = this.rightLegSprite;
        if (sprite5 != null) {
            sprite5.setX(x);
            sprite5.setY(y);
            sprite5.draw(batch);
        }
        TexturedSprite sprite6 = this.headSprite;
        if (sprite6 != null) {
            sprite6.setX(x);
            sprite6.setY(y);
            sprite6.draw(batch);
        }
    }
}
