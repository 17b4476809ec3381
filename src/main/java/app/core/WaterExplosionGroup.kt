/*
 * Scene2d actor that plays pooled water explosion particle effects and renders them through an
 * offscreen shadow batch. explode() takes an effect from the pool and starts it. Each draw()
 * pauses the stage's batches, renders the live effects into shadowBatch, returns finished ones to
 * the pool, and then composites the result. dispose() frees the live effects and releases the
 * buffers and the prototype.
 */
package app.core

import com.badlogic.gdx.Gdx
import com.badlogic.gdx.graphics.GL20
import com.badlogic.gdx.graphics.Pixmap
import com.badlogic.gdx.graphics.g2d.Batch
import com.badlogic.gdx.graphics.g2d.ParticleEffect
import com.badlogic.gdx.scenes.scene2d.Actor
import com.badlogic.gdx.utils.Array
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool
import com.badlogic.gdx.graphics.glutils.FrameBuffer
import com.badlogic.gdx.utils.Disposable

class WaterExplosionGroup : Actor(), Disposable {
  class ExplodeWaterHandle(
    val explodeWaterActor: WaterExplosionGroup
  ) {
  }

  val frameBuffer: FrameBuffer = FrameBuffer(
    Pixmap.Format.RGBA8888,
    Gdx.graphics.width,
    Gdx.graphics.height,
    false
  )

  val shadowBatch = ShadowBatch(
    Gdx.graphics.width,
    Gdx.graphics.height,
    0.8f
  )

  private lateinit var prototypeEffect: ParticleEffect

  /**
   * The pool starts with capacity 1 and keeps at most 6 freed effects; more can still be obtained,
   * but the extras are not kept once freed.
   */
  val pool = run {
    val prototype = ParticleEffect().apply {
      load(
        Gdx.files.internal("effects/water_explosion.p"),
        Gdx.files.internal("effects")
      )
    }
    prototypeEffect = prototype
    ParticleEffectPool(prototype, 1, 6)
  }

  override fun dispose() {
    activeEffects.forEach { effect ->
      effect.free()
    }
    activeEffects.clear()
    frameBuffer.dispose()
    shadowBatch.dispose()
    prototypeEffect.dispose()
  }

  val activeEffects = Array<ParticleEffectPool.PooledEffect>()

  /**
   * Starts a water explosion centred on (x, y).
   */
  fun explode(x: Float, y: Float) {
    val effect = pool.obtain()
    effect.setPosition(x, y)
    effect.start()
    activeEffects.add(effect)
  }

  override fun draw(batch: Batch, parentAlpha: Float) {
    // With no active effects, the batches are left alone, which avoids the end and begin switch on
    // every frame.
    if (activeEffects.size <= 0) return
    val waterStage = this.stage as WaterBallGameStage
    waterStage.frameBufferTarget.batch.end()
    shadowBatch.apply {
      begin()
      Gdx.gl.glClearColor(0f, 0f, 0f, 0f)
      Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT)
    }

    val delta = Gdx.graphics.deltaTime
    // Iterates backwards so a finished effect can be removed in place.
    for (index in activeEffects.size - 1 downTo 0) {
      val effect = activeEffects[index]
      effect.draw(shadowBatch.batch, delta)
      // free the effect once every emitter has finished
      if (effect.isComplete) {
        effect.free()
        activeEffects.removeIndex(index)
      }
    }
    batch.flush()

    shadowBatch.apply {
      Gdx.gl.glDisable(GL20.GL_BLEND)
      this.batch.end()
    }
    waterStage.frameBufferTarget.batch.begin()
    // The stage batches are closed while the shadow result is drawn, then batch is reopened,
    // because the caller expects it to be open when draw returns.
    batch.end()
    shadowBatch.draw()
    batch.begin()
  }
}
