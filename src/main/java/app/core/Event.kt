package app.core

/**
 * A value posted through LiveData that is handled once: the first getContentIfNotHandled returns it, later ones null.
 */
open class Event<out T>(private val content: T) {
    var hasBeenHandled = false
        private set

    fun getContentIfNotHandled(): T? {
        if (hasBeenHandled) {
            return null
        }
        hasBeenHandled = true
        return content
    }
}
