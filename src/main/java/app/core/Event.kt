package app.core

/**
 * A value delivered through LiveData that is handled once: getContentIfNotHandled returns it the
 * first time only.
 */
class Event<out T>(private val content: T) {
    var hasBeenHandled = false
        private set

    fun getContentIfNotHandled(): T? =
        if (hasBeenHandled) null else content.also { hasBeenHandled = true }

    fun peekContent(): T = content
}
