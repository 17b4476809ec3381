package app.core

import com.badlogic.gdx.Gdx
import io.reactivex.functions.Consumer

/**
 * Hands each value to onNext on the render thread of the libGDX game that subscribed, between the
 * steps of its world.
 */
class GdxThreadConsumer<T>(private val onNext: (T) -> Unit) : Consumer<T> {
    private val app = Gdx.app

    override fun accept(value: T) {
        app.postRunnable { onNext(value) }
    }
}
