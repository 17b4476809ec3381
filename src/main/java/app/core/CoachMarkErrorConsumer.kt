package app.core

import io.reactivex.functions.Consumer

/**
 * Logs a failure of a coach-mark timer; the coach mark is then not shown.
 */
object CoachMarkErrorConsumer : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        AppLogger.tag("CoachMark").error(error)
    }
}
