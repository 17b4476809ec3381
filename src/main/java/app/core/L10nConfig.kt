/*
 * Keeps the translation settings and drives downloading and storing of translation files.
 * parseS3Response walks the metadata for each locale. Per locale it either fetches a patch or a
 * full file through fetchL10nFile, or just records the current time as that locale's update time.
 * fetchL10nFile hands a good body to storeTranslations, which refreshes the in-memory caches and
 * persists the entries and update time in background coroutines. Errors and loaded data both reach
 * the shared listener. Most steps resolve services from the library's own Koin application, so it
 * must be started before these methods run.
 */
package app.core

import android.content.Context
import java.util.Date
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.koin.core.Koin
import org.koin.core.KoinComponent
import retrofit2.Response as HttpResponse
import org.koin.core.qualifier.named

object L10nConfig : KoinComponent {
  @JvmField var listener: L10nListener? = null
  @JvmField var languages = arrayOf<String>()
  var locale: String? = null
  var languageTag: String = ""
  @JvmField var baseUrl: String = "https://translations.example/production/"
  @JvmField var projectName: String = ""
  @JvmField var referenceDate: String? = null
  lateinit var fetcher: TranslationFetcher

  /**
   * Wraps the error in a Retrofit error response built around a synthetic OkHttp response. The
   * localhost request only satisfies the OkHttp builder's required request, and codes below 400
   * are rejected by the require check.
   */
  fun errorResponse(code: Int, error: Any?): HttpResponse<String> {
    val body = error.toString().toResponseBody()
    require(code >= 400) { "code < 400: $code" }
    val rawResponse = Response.Builder()
      .body(body)
      .code(code)
      .message("Response.error()")
      .protocol(Protocol.HTTP_1_1)
      .request(Request.Builder().url("http://localhost/").build())
      .build()
    return HttpResponse.error(body, rawResponse)
  }

  fun <T : Any?> notifyListener(response: HttpResponse<T>?) {
    listener?.onResponse(response)
  }

  suspend fun fetchL10nFile(url: String, locale: String, serverUpdatedAt: String) {
    // Any exception here, including an uninitialized fetcher, is reported to the listener as a 500
    // and never rethrown.
    try {
      val nao = fetcher
      val response = nao.getL10nFile(url)
      val successful = response.isSuccessful()
      if (successful) {
        val items = response.body()
        if (items != null) {
          storeTranslations(locale, items, serverUpdatedAt)
        } else {
          L10nConfig.notifyListener(L10nConfig.errorResponse(422, "L10n file body is null"))
        }
      } else if (!successful) {
        notifyListener(response)
      }
    } catch (e: Exception) {
      L10nConfig.notifyListener(L10nConfig.errorResponse(500, "get L10n file failed"))
    }
  }

  /**
   * A null body ends the call without touching any locale.
   */
  suspend fun parseS3Response(locale: String, response: HttpResponse<Map<String, L10nMetadata>>, now: Date) {
    val metadataMap = response.body() ?: return
    // The destructured locale shadows the parameter, so each metadata key is the locale that gets
    // processed.
    metadataMap.forEach { (locale, metadata) ->
      // Fails early when no app context is registered
      getKoin().get<Context>(named("appContext"))
      // A locale with no stored update time, or one that fails to parse, falls back to the current
      // time.
      val lastTime = requireNotNull(L10nKoinContext.koinApp?.koin).get<L10nNativeDataSource>().getUpdatedAt(locale)?.let {
        parseDate(it)
      } ?: Date()
      if (now.before(lastTime)) {
        // Keeps the patches whose key parses to a time before now, sorts them by key string and
        // takes the value under the greatest key. For example, past keys k1 < k2 and a future k3
        // yield k2's value. The result is null when no patch qualifies.
        val patch: Any? = metadata.patches?.let { patches ->
          patches.filter { patch ->
            (parseDate(patch.key) ?: Date()).before(now)
          }.toSortedMap().let { sorted ->
            if (sorted.isNotEmpty()) sorted[sorted.lastKey()] else null
          }
        }
        if (patch == null) {
          // An unparseable server time becomes the epoch, so it never triggers a full download.
          val serverUpdatedAt = parseDate(metadata.updatedAt) ?: Date(0L)
          if (now.before(serverUpdatedAt)) {
            // Without a full-file URL this locale is skipped and its update time stays unchanged.
            val str = metadata.full ?: return@forEach
            L10nConfig.fetchL10nFile(str, locale, metadata.updatedAt)
            return@forEach
          }
          L10nConfig.saveUpdatedAt(key = locale, updatedAt = formatDate(now))
          return@forEach
        }
        L10nConfig.fetchL10nFile(patch.toString(), locale, metadata.updatedAt)
        return@forEach
      }
      L10nConfig.saveUpdatedAt(key = locale, updatedAt = formatDate(now))
    }
  }

  fun storeTranslations(locale: String, translations: Map<String, String?>, updatedAt: String) {
    requireNotNull(L10nKoinContext.koinApp?.koin).get<Context>(named("appContext"))
    val entries = mutableListOf<TranslationEntry>()
    // Only the active locale's in-memory caches are replaced; other locales go to storage alone.
    if (locale == LocalizedResources.currentLocale) {
      LocalizedResources.stringCache.trimToSize(-1)
      LocalizedResources.translationCache.clear()
      LocalizedResources.translationCache = LinkedHashMap(translations)
    }
    translations.forEach { entry ->
      entries.add(TranslationEntry(entry.key, locale, entry.value, updatedAt))
    }
    // Both saves run in GlobalScope and are not awaited, so their order against each other and
    // against getAll below is not fixed.
    GlobalScope.launch {
      requireNotNull(L10nKoinContext.koinApp?.koin).get<L10nNativeDataSource>().saveTranslations(entries)
    }
    requireNotNull(L10nKoinContext.koinApp?.koin).get<Context>(named("appContext"))
    GlobalScope.launch {
      requireNotNull(L10nKoinContext.koinApp?.koin).get<L10nNativeDataSource>().persistUpdatedAt(locale, updatedAt)
    }
    // The listener receives everything read back from the data source, not just this batch.
    this@L10nConfig.listener?.onLoaded(mutableListOf<TranslationEntry>().let {
      requireNotNull(L10nKoinContext.koinApp?.koin).get<L10nNativeDataSource>().getAll()
    })
  }

  fun saveUpdatedAt(key: String, updatedAt: String) {
    requireNotNull(L10nKoinContext.koinApp?.koin).get<Context>(named("appContext"))
    GlobalScope.launch {
      requireNotNull(L10nKoinContext.koinApp?.koin).get<L10nNativeDataSource>().persistUpdatedAt(key, updatedAt)
    }
  }

  // Uses the library's own Koin application instead of the global one
  override fun getKoin(): Koin = requireNotNull(L10nKoinContext.koinApp?.koin)
}
