/*
 * Runs as a suspend function on a coroutine scope to refresh translations. It uses the cached
 * response if it succeeded and otherwise fetches a fresh one. A successful response is parsed, and
 * a failed one goes to the listener.
 */
package app.core

import kotlinx.coroutines.CoroutineScope
import java.util.Date
import kotlin.coroutines.Continuation

/**
 * Coroutine for updating l10n translations.
 */
public class UpdateTranslationsTask(
    private val source: SupportLanguage,
    private val lastUpdated: Date,
    completion: Continuation<Unit>? = null
) : suspend (CoroutineScope) -> Unit {

    public override suspend operator fun invoke(scope: CoroutineScope) {
        try {
            // Prefer the cached translations; fetch fresh ones only if the cached response failed
            val response = L10nConfig.fetcher.getCachedTranslations()
                .takeIf { it.isSuccessful }
                ?: L10nConfig.fetcher.fetchTranslations()
            if (response.isSuccessful) {
                // The locale of source is turned into the key that the parser receives together
                // with lastUpdated.
                val languageKey = localeToString(source.locale)
                L10nConfig.parseS3Response(languageKey, response, lastUpdated)
            } else L10nConfig.listener?.onResponse(response)
        } catch (exception: Exception) {
            // Any exception from fetching or parsing is reported as a 500 error response instead
            // of propagating.
            L10nConfig.notifyListener(L10nConfig.errorResponse(500, exception))
        }
    }
}
