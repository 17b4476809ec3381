package app.core

import retrofit2.Response as HttpResponse
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Url

/** The l10n bucket of one project: its metadata (locale to L10nMetadata) and the translation files it names. */
interface TranslationFetcher {
  @Headers("Cache-Control: only-if-cached")
  @GET("metadata.json")
  suspend fun getCachedTranslations(): HttpResponse<Map<String, L10nMetadata>>

  @GET("metadata.json")
  suspend fun fetchTranslations(): HttpResponse<Map<String, L10nMetadata>>

  @GET
  suspend fun getL10nFile(@Url url: String): HttpResponse<Map<String, String?>>
}
