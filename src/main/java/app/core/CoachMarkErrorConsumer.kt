package app.core

import io.reactivex.functions.Consumer
import timber.log.Timber

/**
 * Logs a failure of a coach-mark timer; the coach mark is then not shown.
 */
object CoachMarkErrorConsumer : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        Timber.tag("CoachMark").e(error)
    }
}
