package app.core

/**
 * Hands an event's content to onChanged the first time the event is seen.
 */
class EventHandler<T>(private val onChanged: (T) -> Unit) : (Event<T>) -> Unit {
    override fun invoke(event: Event<T>) {
        event.getContentIfNotHandled()?.let(onChanged)
    }
}
