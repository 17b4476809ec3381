package app.core

import retrofit2.Response as HttpResponse
import timber.log.Timber

/** Hears how a translations update ended: a failed answer, or the translations now stored. */
open class L10nListener {
  open fun onResponse(response: HttpResponse<*>?) {
    Timber.w("L10n update failed: %s %s", response?.code(), response?.errorBody()?.string())
  }

  open fun onLoaded(entries: List<TranslationEntry>) {
    Timber.d("L10n translations loaded: %d", entries.size)
  }
}
