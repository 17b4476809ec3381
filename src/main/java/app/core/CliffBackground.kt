/*
 * Loads two theme atlases in the background and draws a cliff picture with an occasional
 * decoration animation on top of it. The init block queues both atlases, and each act call polls
 * the asset managers until they finish; on the first finished frame it looks up the placeholder
 * region and the decoration frames, sizes the actor, sets loaded and calls onLoaded. After that,
 * act counts idle time and plays the decoration once every five seconds. draw renders the
 * placeholder and then the current animation frame, both scaled by imageScale and shifted by their
 * atlas trim offsets.
 */
package app.core

import app.core.Gdx
import com.badlogic.gdx.graphics.g2d.Animation
import app.core.Batch
import com.badlogic.gdx.graphics.g2d.TextureAtlas
import app.core.TextureRegion
import app.core.Disposable
import timber.log.Timber

import org.koin.core.KoinComponent

class CliffBackground(
    private val theme: ThemeResources.ThemeResource,
    private val universalAssetManager: UniversalAssetManager,
    private val onLoaded: CliffBackground.() -> Unit,
) : GameActor(), Disposable, KoinComponent {

    /**
     * Asset manager that loads the theme atlases.
     */
    private val assets = universalAssetManager.primaryAssets

    /**
     * Second asset manager, which must also finish updating before the atlases are used.
     */
    private val loader = universalAssetManager.secondaryAssets

    /**
     * Becomes true once, on the first act call where both managers report done, and from then on
     * it keeps the one-time setup from running again.
     */
    var loaded: Boolean = false

    // UI resources --------------------------------------------------------------------------------------------------
    private val imageScale = (Gdx.graphics as GraphicsExt).density / theme.config.imageScale
    /**
     * Stays null until loading finishes, so draw renders nothing for the placeholder before then.
     */
    private var placeholderRegion: TextureAtlas.AtlasRegion? = null
    /**
     * Stays null if the atlas has no matching decoration frames; act and draw then skip everything
     * related to the animation.
     */
    private var cliffAnimation: Animation<TextureRegion>? = null

    // Animation state -----------------------------------------------------------------------------------------------
    private var idleTimer = 0f
    /**
     * Grows only while animationPlaying is true and is reset to zero when the animation finishes,
     * so draw shows frame 0 between plays.
     */
    private var animationTime = 0f
    private var animationPlaying = false

    // Init ----------------------------------------------------------------------------------------------------------
    init {
        // Only queues the loads; the atlases are fetched in act once update reports that loading
        // is done.
        assets.load(theme.basicAtlasPath, AtlasAsset::class.java)
        assets.load(theme.frameAnimationsPath, AtlasAsset::class.java)
    }

    // Functions -----------------------------------------------------------------------------------------------------
    /**
     * Sets up the regions once the atlases are loaded and updates the animation state.
     */
    override fun act(delta: Float) {

            super.act(delta)

            // Because && short-circuits, loader.update() is only called in a frame where
            // assets.update(50) returns true, and nothing below runs until both are done.
            if(assets.update(50) && loader.update()) {

                if (!loaded) {
                    val basicPack = assets.get(theme.basicAtlasPath, AtlasAsset::class.java)
                    val placeholder = basicPack.findRegion("theme_${theme.frameName.config.prefix}_cliff_normal_placeholder_${theme.frameName.config.imageScale}x.png")
                    // Sizes the actor from the original, untrimmed size rather than the packed
                    // one, so the bounds cover the whole image even when the atlas trimmed
                    // transparent borders.
                    setWidth(placeholder.originalWidth * imageScale)
                    setHeight(placeholder.originalHeight * imageScale)
                    placeholderRegion = placeholder

                    val animPack = assets.get(theme.frameAnimationsPath, AtlasAsset::class.java)
                    val animationImages = animPack.findRegions("theme_${theme.frameName.config.prefix}_cliff_normal_decoration_${theme.frameName.config.imageScale}x")
                    // If no frames match the name, no animation is created, and the background
                    // shows the placeholder only.
                    if (animationImages.size != 0) {
                        // Each frame lasts 1/24 s, so a run of 48 frames plays for 2 seconds.
                        cliffAnimation = Animation(
                            1f / 24f,
                            animationImages
                        )
                    }

                    loaded = true
                    Timber.d("Loaded.")
                    // Called with this actor as receiver, after the size is set and loaded is
                    // true, so the callback can read both.
                    onLoaded()
                }

                // The timer keeps counting while the animation plays, so a new play starts five
                // seconds after the last one began, not after it ended.
                idleTimer += delta
                if (idleTimer >= 5f) {
                    animationPlaying = true
                    idleTimer = 0f
                }

                cliffAnimation?.apply {
                    if (animationPlaying) animationTime += delta

                    // Once the time passes the last frame, playing stops and the time rewinds to
                    // zero, ready for the next play.
                    if (isAnimationFinished(animationTime)) {
                        animationPlaying = false
                        animationTime = 0f
                    }
                }
            }
    }

    /**
     * Renders the background
     *
     * @param batch The sprite batch
     * @param parentAlpha The alpha value
     */
    override fun draw(batch: Batch, parentAlpha: Float) {

        // Draws at the actor position plus the scaled trim offset, at the scaled packed size, with
        // origin 0, scale 1 and no rotation.
        placeholderRegion?.apply {
            batch.draw(
                this,
                x + offsetX * imageScale,
                y + offsetY * imageScale,
                0f,
                0f,
                packedWidth * imageScale,
                packedHeight * imageScale,
                1f,
                1f,
                0f
            )
        }

        cliffAnimation?.apply {
            // With looping off, the key frame holds on the last frame when the time runs past the
            // end.
            val cliffImage = getKeyFrame(animationTime, false) as TextureAtlas.AtlasRegion
            batch.draw(
                cliffImage,
                x + cliffImage.offsetX * imageScale,
                y + cliffImage.offsetY * imageScale,
                0f,
                0f,
                cliffImage.packedWidth * imageScale,
                cliffImage.packedHeight * imageScale,
                1f,
                1f,
                0f
            )
        }
    }

    /**
     * Nothing to release.
     */
    override fun dispose() {

    }
}
