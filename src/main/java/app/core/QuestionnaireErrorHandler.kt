package app.core

import io.reactivex.functions.Consumer

/**
 * Logs an error of the questionnaire state stream.
 */
object QuestionnaireErrorHandler : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        AppLogger.tag("MainActivity").error(error, "questionnaire state")
    }
}
