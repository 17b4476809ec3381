package app.core

import app.core.Gdx
import com.badlogic.gdx.graphics.GL20
import com.badlogic.gdx.graphics.Pixmap
import app.core.Batch
import app.core.ParticleEffect
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool
import com.badlogic.gdx.graphics.glutils.FrameBuffer
import app.core.Disposable

/**
 * Draws pooled water explosion effects through shadowBatch and composites the result over the
 * stage, freeing each effect once all its emitters finish.
 */
class WaterExplosionGroup : GameActor(), Disposable {
  class ExplodeWaterHandle(
    val explodeWaterActor: WaterExplosionGroup
  ) {
  }

  /**
   * Sized to the screen when created.
   */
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

  val pool = run {
    val prototype = ParticleEffect().apply {
      load(
        Gdx.files.internal("effects/water_explosion.p"),
        Gdx.files.internal("effects")
      )
    }
    // The pool starts with capacity 1 and keeps at most 6 freed effects.
    ParticleEffectPool(prototype, 1, 6)
  }

  /**
   * Returns active effects to the pool before the GPU resources are released.
   */
  override fun dispose() {
    activeEffects.forEach { effect ->
      effect.free()
    }
    activeEffects.clear()
    frameBuffer.dispose()
    shadowBatch.dispose()
  }

  val activeEffects = ObjectList<ParticleEffectPool.PooledEffect>()

  override fun draw(batch: Batch, parentAlpha: Float) {
    // With no active effects, neither batch is switched.
    if (activeEffects.size <= 0) return
    val waterStage = this.stage as WaterBallStage
    // The stage batch is ended so only one batch draws at a time; it begins again after the
    // effects are drawn.
    waterStage.physicsHelper.batch.end()
    shadowBatch.apply {
      begin()
      Gdx.gl.glClearColor(0f, 0f, 0f, 0f)
      // Clears to transparent black so only this frame's particles end up in the shadow pass.
      Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT)
    }

    activeEffects.withIndex().forEach {
      val effect = it.value as ParticleEffectPool.PooledEffect
      val delta = Gdx.graphics.deltaTime

      val emitterCount = effect.emitters.size
      for (i in 0 until emitterCount) {
        val emitter = effect.emitters[i]

        // deltaTime is in seconds, so w grows in milliseconds: a 0.016 s frame adds 16.
        emitter.w += delta * 1000f
        if (emitter.w < 1.0f) {
          // less than a millisecond accumulated: draw without updating
          if (emitter.e0) batch.setBlendFunction(
            GL20.GL_ONE,
            GL20.GL_ONE_MINUS_SRC_ALPHA
          )
          else if (emitter.d0) batch.setBlendFunction(
            GL20.GL_SRC_ALPHA,
            GL20.GL_ONE
          )
          else batch.setBlendFunction(
            GL20.GL_SRC_ALPHA,
            GL20.GL_ONE_MINUS_SRC_ALPHA
          )

          val particles = emitter.z
          val active = emitter.H
          val activeChanged = emitter.f0
          val drawTransparentParticles = emitter.d0
          val premultipliedAlpha = emitter.e0

          for (i in active.indices) {
            if (!active[i]) continue
            val particle = particles[i]
            particle.e(batch)
          }

          // Puts the default blend function back once particles are drawn.
          if (activeChanged && (drawTransparentParticles || premultipliedAlpha))
            batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA)

        }
        else {
          val emitterDelta = emitter.w.toInt()
          // Only whole milliseconds go on, and the rest stays in w; 16.7 gives emitterDelta 16 and
          // leaves 0.7.
          emitter.w -= emitterDelta

          // update particles by the whole elapsed milliseconds, then draw them
          if (emitter.e0) batch.setBlendFunction(
            GL20.GL_ONE,
            GL20.GL_ONE_MINUS_SRC_ALPHA
          )
          else if (emitter.d0) batch.setBlendFunction(
            GL20.GL_SRC_ALPHA,
            GL20.GL_ONE
          )
          else batch.setBlendFunction(
            GL20.GL_SRC_ALPHA,
            GL20.GL_ONE_MINUS_SRC_ALPHA
          )

          val particles = emitter.z
          val active = emitter.H
          val activeChanged = emitter.f0
          val drawTransparentParticles = emitter.d0
          val premultipliedAlpha = emitter.e0
          var activeCount = emitter.G

          for (i in active.indices) {
            if (!active[i]) continue
            val particle = particles[i]
            if (!emitter.k(particle, delta, emitterDelta)) {
              active[i] = false
              activeCount--
              continue
            }
            particle.e(batch)
          }
          // Stores the count left after expired particles were switched off.
          emitter.G = activeCount

          if (activeChanged && (drawTransparentParticles || premultipliedAlpha))
            batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA)

          if (emitter.Y < emitter.X) {
            emitter.Y += emitterDelta
          } else {
            if (emitter.I) {
              emitter.I = false
              var activeCount = emitter.G
              if (activeCount != emitter.B) {
                // activate the first inactive particle slot
                val active = emitter.H
                val length = active.size
                var i = 0
                while (i < length) {
                  if (!active[i]) {
                    emitter.a(i)
                    active[i] = true
                    activeCount++
                    break
                  }
                  i++
                }
                emitter.G = activeCount
              }
            }
            if (emitter.W < emitter.V) {
              emitter.W += emitterDelta
            } else {
              if (!emitter.a0) {
                continue
              }
              emitter.i()
            }
            emitter.M += emitterDelta
            val emissionRate = emitter.K + emitter.L * emitter.e.g(emitter.W / emitter.V)
            if (emissionRate > 0f) {
              var emission = 1000f / emissionRate
              // At an emissionRate of 50, one particle is due every 20 ms; M of 45 gives 2, capped
              // by the free slots B minus activeCount.
              if (emitter.M >= emission) {
                var count = Math.min(
                  (emitter.M / emission).toInt(),
                  emitter.B - activeCount
                )
                emitter.M = (emitter.M - count * emission).toInt()
                emitter.M = (emitter.M % emission).toInt()
                emitter.b(count)
              }
            }
            if (activeCount < emitter.A) {
              emitter.b(emitter.A - activeCount)
            }
          }
        }
      }

      // free the effect once every emitter has finished
      val poolCount = it.value.emitters.size
      // One emitter that fails any of the four checks keeps the whole effect out of the pool.
      var allFreed = true
      for (i in 0 until poolCount) {
        val emitter = it.value.emitters[i]
        allFreed = allFreed &&
            (!emitter.a0
                && emitter.Y >= emitter.X
                && emitter.W >= emitter.V
                && emitter.G == 0)
      }
      if (allFreed) {
        it.value.free()
        activeEffects.removeAt(it.index)
      }
    }
    batch.flush()

    shadowBatch.apply {
      Gdx.gl.glDisable(GL20.GL_BLEND)
      this.batch.end()
    }
    waterStage.physicsHelper.batch.begin()
    // The stage batch is ended before the shadow pass is drawn and begun again after, so the
    // composite is not mixed into its pending draws.
    batch.end()
    shadowBatch.draw()
    batch.begin()
  }
}
