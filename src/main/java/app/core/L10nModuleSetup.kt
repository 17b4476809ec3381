package app.core

import android.content.Context
import com.google.gson.Gson
import fensalix.utils.stl10n.database.L10nDatabase
import java.io.File
import okhttp3.Cache
import okhttp3.OkHttpClient
import org.koin.core.KoinApplication
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Fills the localization library's own Koin container: the app context, Gson, the L10n database and
 * its DAO, the stored translations and the fetcher of the project's bucket. The setting
 * waterdo.l10n.url, when set, replaces the bucket's base URL.
 */
class L10nModuleSetup(
  private val baseUrl: String,
  private val projectName: String,
  languages: Array<String>,
  private val context: Context
) : (KoinApplication) -> Unit {

  override fun invoke(app: KoinApplication) {
    app.modules(module {
      single { context }
      single(named("appContext")) { context }
      single { Gson() }
      single(definition = L10nDatabaseFactory.INSTANCE)
      single { get<L10nDatabase>().l10nDao() }
      single { L10nNativeDataSource(get()) }
      single {
        Retrofit.Builder()
          .baseUrl(System.getProperty(KEY_URL, baseUrl) + projectName + "/")
          .client(OkHttpClient.Builder().cache(Cache(File(context.cacheDir, "l10n"), 1L shl 20)).build())
          .addConverterFactory(GsonConverterFactory.create(get<Gson>()))
          .build()
          .create(TranslationFetcher::class.java)
      }
    })
  }

  companion object {
    const val KEY_URL = "waterdo.l10n.url"
  }
}
