package app.core

import app.core.Gdx
import com.badlogic.gdx.assets.AssetManager
import com.badlogic.gdx.graphics.g2d.Animation
import app.core.Batch
import com.badlogic.gdx.graphics.g2d.TextureAtlas
import app.core.TextureRegion
import com.badlogic.gdx.utils.Align
import app.core.Disposable
import app.core.AtlasLoader
import app.core.GameActor
import app.core.GameStage
import app.core.JsonTextureAtlas
import app.core.l00

/**
 * Plays the coin-gain atlas animation once, centred on a point taken from [target],
 * then removes itself and releases the atlas.
 */
class CoinGainActor(
    private val target: GameStage,
) : GameActor(), Disposable {
    private val scale: Float = (Gdx.graphics as l00).s / 4f

    private val assets = AssetManager().apply {
        setLoader(JsonTextureAtlas::class.java, AtlasLoader(fileHandleResolver))
        load("textures/main_gain_coin_atlas.json", JsonTextureAtlas::class.java)
    }

    private var animation: Animation<TextureRegion>? = null
    private var stateTime = 0f

    override fun act(delta: Float) {
        super.act(delta)
        // Stays null until draw() has built the animation, so nothing can finish before the atlas
        // has loaded.
        animation?.let { animation ->
            if (animation.isAnimationFinished(stateTime)) {
                onAnimationFinished()
                dispose()
            }
        }
        // Counts up from the first act() call; draw() restarts it once the atlas has loaded.
        stateTime += delta
    }

    override fun dispose() {
        assets.unload("textures/main_gain_coin_atlas.json")
        assets.dispose()
    }

    override fun draw(batch: Batch, parentAlpha: Float) {
        // Nothing is drawn until the atlas has finished loading.
        if (!assets.update()) return
        if (animation == null) {
            val textureAtlas = assets.get("textures/main_gain_coin_atlas.json", JsonTextureAtlas::class.java)
            // Each frame lasts 1/24 s, so the animation plays at 24 fps; 12 atlas regions finish
            // after 0.5 s.
            animation = Animation<TextureRegion>(0.041666668f, textureAtlas.regions)
            stateTime = 0f
            textureAtlas.regions.get(0)?.let {
                setSize(it.originalWidth * scale, it.originalHeight * scale)
                // Align.center makes (target.width, target.height) the actor's centre, not its
                // bottom-left corner.
                setPosition(target.width, target.height, Align.center)
            }
        }
        animation?.let { animation ->
            val region = animation.getKeyFrame(stateTime, true) as TextureAtlas.AtlasRegion
            // Packed regions are drawn at their trim offset so frames stay aligned.
            batch.draw(
                region,
                region.offsetX * scale + x,
                region.offsetY * scale + y,
                0f,
                0f,
                region.packedWidth * scale,
                region.packedHeight * scale,
                1f,
                1f,
                0f,
            )
        }
    }
}
