package app.core

import io.reactivex.functions.Consumer
import timber.log.Timber

/**
 * Logs an error of the questionnaire state stream.
 */
object QuestionnaireErrorHandler : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        Timber.tag("MainActivity").e(error, "questionnaire state")
    }
}
