package app.core

import kotlinx.coroutines.CoroutineScope
import java.util.Date

/**
 * Coroutine for updating l10n translations.
 */
public class UpdateTranslationsCoroutine(
    private val source: SupportLanguage,
    private val lastUpdated: Date
) {

    public suspend operator fun invoke(scope: CoroutineScope) {
        try {
            // Prefer the cached translations; fetch fresh ones only if the cached response failed
            val response = L10nConfig.l10nNao.getCachedTranslations()
                .takeIf { it.isSuccessful }
                ?: L10nConfig.l10nNao.fetchTranslations()
            // The fetch fallback can fail too; a failed response is handed to the listener
            // unparsed.
            if (response.isSuccessful) {
                val languageKey = LanguageKeys.keyFor(source)
                L10nConfig.parseS3Response(languageKey, response, lastUpdated)
            } else L10nConfig.listener?.onResponse(response)
        } catch (exception: Exception) {
            // Any exception from either request or from parsing is reported as a 500 error
            // response instead of escaping.
            L10nConfig.notifyListener(L10nConfig.errorResponse(500, exception))
        }
    }
}
