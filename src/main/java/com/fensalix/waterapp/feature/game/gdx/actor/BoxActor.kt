/*
 * Draws a themed box as a scene2d actor whose look is picked by a small state machine. The
 * constructor queues the theme's frame atlas, plus a standalone texture for gid 1 or 2, on the
 * shared asset manager. act keeps pumping those loads and, once both managers report done, builds
 * the frame animations, sizes the actor and calls onLoaded. After that, act advances stateTime and
 * returns finished one-shot animations to the resting state, while updateProgress switches state
 * from outside. draw renders the key frame for the current state and stateTime, scaled by
 * drawScale.
 */
package com.fensalix.waterapp.feature.game.gdx.actor

import com.badlogic.gdx.Gdx
import com.badlogic.gdx.graphics.Texture
import com.badlogic.gdx.graphics.g2d.Animation
import com.badlogic.gdx.graphics.g2d.Batch
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion
import com.badlogic.gdx.graphics.g2d.TextureRegion
import com.badlogic.gdx.math.Interpolation
import com.badlogic.gdx.scenes.scene2d.Actor
import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.badlogic.gdx.utils.Disposable
import app.core.AtlasAsset
import app.core.Resource.ThemeResource
import app.core.UniversalAssetManager
import timber.log.Timber

class BoxActor(
    private val theme: ThemeResource,
    private val universalAssetManager: UniversalAssetManager,
    private val onLoaded: (BoxActor) -> Unit
) : Actor(),
    Disposable {

    // Scales theme image pixels to the screen density.
    private val drawScale = Gdx.graphics.density / theme.config!!.imageScale
    /**
     * Makes initialState choose Empty over None; it is still false when state is initialised
     * below, so the actor starts in None.
     */
    private var empty: Boolean = false
    /**
     * Last value passed to updateProgress.
     */
    private var progress = 0
    private var queued = false

    /**
     * Each animation stays null until act builds it after loading; draw checks loaded before using
     * them.
     */
    private var normalAnimation: Animation<TextureRegion>? = null
    private var touchAnimation: Animation<TextureRegion>? = null
    private var plusAnimation: Animation<TextureRegion>? = null
    private var fullAnimation: Animation<TextureRegion>? = null
    private var openAnimation: Animation<TextureRegion>? = null

    private var state: AnimationState = initialState()
    /**
     * Seconds spent in the current state; setState resets it to 0 and act adds each frame's delta,
     * so every state change samples its animation from the first frame.
     */
    private var stateTime: Float = 0f
    private var loaded = false

    /**
     * False until the first updateProgress call, so the first update below the threshold rests in
     * None and later ones play the plus animation.
     */
    private var plusTriggered: Boolean = false

    /**
     * Whole-texture region, only set for gid 1 or 2, and shown in the Empty state.
     */
    private var staticRegion: TextureRegion? = null

    /**
     * Called when the open animation completes; finishNotified limits it to one call per entry
     * into Opening, because setState clears that flag.
     */
    var onFinished: (() -> Unit)? = null
    private var finishNotified = false

    init {
        // Loads are only queued here; act completes them through update calls.
        universalAssetManager.atlasAssets.load(theme.frameAnimationsPath(), AtlasAsset::class.java)

        // texturePathForGid throws for any other gid, so this check must guard each call to it.
        if (hasGidTexture()) {
            universalAssetManager.textureAssets.load(texturePathForGid(theme.entity.gid), Texture::class.java)
        }
    }

    /**
     * Runs under this object's lock. Example: a first call with 5 picks None and sets
     * plusTriggered; a second call with 7 picks Plus; any call with 15 or more picks Jumping,
     * whose frames loop in draw until another state is set. While empty is true, only progress is
     * recorded.
     */
    fun updateProgress(newProgress: Int) {
        synchronized(this) {
            queued = false
            progress = newProgress
            if (empty) return
            val nextState = when {
                newProgress >= 15 -> AnimationState.Jumping
                !plusTriggered -> AnimationState.None
                else -> AnimationState.Plus
            }
            setState(nextState)
            if (!plusTriggered) {
                plusTriggered = true
            }
        }
    }

    override fun act(delta: Float) {
        super.act(delta)
        // AssetManager.update(100) spends up to 100 ms loading and returns true only once its
        // queue is done; because of ||, the texture manager is not pumped in a frame where the
        // atlas manager is still busy, and nothing below runs until both finish.
        if (!universalAssetManager.atlasAssets.update(100) || !universalAssetManager.textureAssets.update(100)) return

        // Runs once: builds every animation from the atlas, then sets loaded so later frames take
        // the else branch.
        if (!loaded) {
            val frameAtlas = universalAssetManager.atlasAssets.get(theme.frameAnimationsPath(), AtlasAsset::class.java)
            val frameName = theme.frameName
            // Region names follow "theme_" + the theme prefix + "_box_normal_" +
            // imageScale + "x". With imageScale 4 the name ends in "_box_normal_4x". Frames last
            // 1/24 s each, which is 24 fps.
            normalAnimation = Animation<TextureRegion>(
                1f / 24f,
                frameAtlas.findRegions(
                    buildString {
                        append("theme_")
                        append(frameName.entity.prefix).append("_box_normal_")
                        append(frameName.entity.imageScale)
                        append('x')
                    }
                )
            )
            touchAnimation = Animation<TextureRegion>(
                1f / 24f,
                frameAtlas.findRegions(
                    buildString {
                        append("theme_")
                        append(frameName.entity.prefix).append("_box_touch_")
                        append(frameName.entity.imageScale)
                        append('x')
                    }
                )
            )
            plusAnimation = Animation<TextureRegion>(
                1f / 24f,
                frameAtlas.findRegions(
                    buildString {
                        append("theme_")
                        append(frameName.entity.prefix).append("_box_plus_")
                        append(frameName.entity.imageScale)
                        append('x')
                    }
                )
            )
            Animation<TextureRegion>(
                1f / 24f,
                frameAtlas.findRegions(
                    buildString {
                        append("theme_")
                        append(frameName.entity.prefix).append("_box_finish_")
                        append(frameName.entity.imageScale)
                        append('x')
                    }
                )
            )
            fullAnimation = Animation<TextureRegion>(
                1f / 24f,
                frameAtlas.findRegions(
                    buildString {
                        append("theme_")
                        append(frameName.entity.prefix).append("_box_full_")
                        append(frameName.entity.imageScale)
                        append('x')
                    }
                )
            )
            openAnimation = Animation<TextureRegion>(
                1f / 24f,
                frameAtlas.findRegions(
                    buildString {
                        append("theme_")
                        append(frameName.entity.prefix).append("_box_open_")
                        append(frameName.entity.imageScale)
                        append('x')
                    }
                )
            )
            // Fetches the texture the constructor queued under the same guard.
            if (hasGidTexture()) {
                staticRegion = TextureRegion(
                    universalAssetManager.textureAssets.get(texturePathForGid(theme.entity.gid), Texture::class.java)
                )
            }
            // The first normal frame fixes the actor's size, so the normal sequence needs at least
            // one region. originalWidth is the size before packing trimmed it: with drawScale 0.5,
            // a 400-pixel-wide frame gives width 200.
            val frame = normalAnimation!!.getKeyFrame(0f) as AtlasRegion
            setWidth(frame.originalWidth * drawScale)
            setHeight(frame.originalHeight * drawScale)
            loaded = true
            Timber.d("Loaded.")
            // Runs on the frame that finishes loading, after width and height are set.
            onLoaded.invoke(this)
        } else {
            // Timing starts only after loading; the loading frame's delta is not counted.
            stateTime += delta
            when (state) {
                AnimationState.None -> {
                    // After more than 10 s at rest, the normal animation plays once as a flash and
                    // then returns to rest, so flashes repeat roughly every 10 s plus the flash
                    // length.
                    if (stateTime > 10f) {
                        setState(AnimationState.Flash)
                    }
                }
                AnimationState.Empty -> {
                }
                AnimationState.Flash -> if (normalAnimation!!.isAnimationFinished(stateTime)) {
                    setState(initialState())
                }
                AnimationState.Touching -> if (touchAnimation!!.isAnimationFinished(stateTime)) {
                    setState(initialState())
                }
                AnimationState.Plus -> if (plusAnimation!!.isAnimationFinished(stateTime)) {
                    setState(initialState())
                }
                AnimationState.Opening -> {
                    if (openAnimation!!.isAnimationFinished(stateTime) && !finishNotified) {
                        finishNotified = true
                        onFinished?.invoke()
                    }
                }
                else -> {
                    // no-op
                }
            }
        }
    }

    override fun dispose() {

    }

    /**
     * None shows a still first frame and Jumping loops; other animated states hold their last
     * frame once done until act moves them on. A null frame, such as Empty without staticRegion,
     * draws nothing.
     */
    override fun draw(batch: Batch, parentAlpha: Float) {
        if (!loaded) return
        val frame = when (state) {
            AnimationState.None -> normalAnimation?.getKeyFrame(0f)
            AnimationState.Flash -> normalAnimation?.getKeyFrame(stateTime, false)
            AnimationState.Touching -> touchAnimation?.getKeyFrame(stateTime, false)
            AnimationState.Plus -> plusAnimation?.getKeyFrame(stateTime, false)
            AnimationState.Jumping -> fullAnimation?.getKeyFrame(stateTime, true)
            AnimationState.Opening -> openAnimation?.getKeyFrame(stateTime, false)
            AnimationState.Empty -> staticRegion
        } ?: return
        // Atlas frames are placed at their trim offsets with their packed size, so trimmed pixels
        // land where they sat in the untrimmed image; the actor's scale is not applied here.
        if (frame is AtlasRegion) {
            batch.draw(
                frame,
                x + frame.offsetX * drawScale,
                y + frame.offsetY * drawScale,
                0f,
                0f,
                frame.packedWidth * drawScale,
                frame.packedHeight * drawScale,
                1f,
                1f,
                0f
            )
        } else {
            // The static texture scales about its bottom centre using the actor's scaleX and
            // scaleY.
            batch.draw(
                frame,
                x,
                y,
                frame.regionWidth * drawScale / 2f,
                0f,
                frame.regionWidth * drawScale,
                frame.regionHeight * drawScale,
                scaleX,
                scaleY,
                0f
            )
        }
    }

    private fun hasGidTexture(): Boolean =
        theme.entity.gid == 1L || theme.entity.gid == 2L

    private fun texturePathForGid(gid: Long) =
        when (gid) {
            1L -> "textures/theme_default_box_open_4x.png"
            2L -> "textures/theme_suntown_box_open_4x.png"
            else -> throw IllegalArgumentException()
        }

    private fun initialState() = if (empty) AnimationState.Empty else AnimationState.None

    /**
     * Every state change goes through here so stateTime and finishNotified restart together.
     */
    private fun setState(state: AnimationState) {
        this.state = state
        stateTime = 0f
        finishNotified = false
    }

    /**
     * Converts a frame count at 24 fps to seconds: framePeriod 12 gives a 0.5 s smooth scale.
     */
    private fun scaleAction(scaleX: Float, scaleY: Float, framePeriod: Int) =
        Actions.scaleTo(scaleX, scaleY, framePeriod / 24f, Interpolation.smooth)

    private enum class AnimationState {
        None,
        Flash,
        Touching,
        Plus,
        Jumping,
        Opening,
        Empty
    }
}
