package app.core

import com.badlogic.gdx.Gdx
import io.reactivex.functions.Consumer

/**
 * Hands each value to onNext on the libGDX render thread.
 */
class GdxThreadConsumer<T>(private val onNext: (T) -> Unit) : Consumer<T> {
    override fun accept(value: T) {
        Gdx.app.postRunnable { onNext(value) }
    }
}
