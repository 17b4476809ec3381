/*
 * Wires the app's localization by hand onto an L10nBucketServer on a free port: L10nConfig gets
 * the URL, project, languages, fetcher and listener, and a separate Koin application filled by
 * L10nModuleSetup becomes L10nKoinContext.koinApp. UpdateTranslationsTask runs inside runBlocking,
 * and its outcome is read from the L10nNativeDataSource in that container and from the listener,
 * which records each response code it is handed in failures. The tests differ only in what the
 * bucket serves: a newer file, a missing file, or metadata that is not JSON.
 */
package app.core

import android.content.Context
import android.content.res.Configuration
import com.fensalix.waterapp.R
import com.fensalix.waterapp.stub.L10nBucketServer
import java.util.GregorianCalendar
import java.util.Locale
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.KoinApplication
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.Response

@RunWith(RobolectricTestRunner::class)
class UpdateTranslationsTaskTest {
    /**
     * GregorianCalendar counts months from 0, so 6 is the seventh month; this reference date lies
     * before every updated_at value the bucket serves here.
     */
    private val date = GregorianCalendar(2020, 6, 15).time
    /**
     * A copy-on-write list, so the listener can add codes from another thread while the test reads
     * the list.
     */
    private val failures = CopyOnWriteArrayList<Int>()
    private lateinit var bucket: L10nBucketServer
    private lateinit var context: Context

    @Before
    fun setUp() {
        bucket = L10nBucketServer.start(0)
        context = RuntimeEnvironment.getApplication()
        // As App.onCreate sets up localization, with the bucket on this machine.
        val languages = arrayOf("en", "zh_TW", "zh_CN")
        L10nConfig.baseUrl = bucket.url()
        L10nConfig.projectName = "waterdo"
        L10nConfig.languages = languages
        val l10nApp = KoinApplication.create()
        L10nModuleSetup(bucket.url(), "waterdo", languages, context).invoke(l10nApp)
        L10nKoinContext.koinApp = l10nApp
        // The fetcher comes from the container just filled, so it targets the local bucket.
        L10nConfig.fetcher = l10nApp.koin.get()
        L10nConfig.listener = object : L10nListener() {
            override fun onResponse(response: Response<*>?) {
                failures.add(response!!.code())
            }
        }
        // referenceDate holds the same date that update() passes to the task, formatted by
        // formatDate.
        L10nConfig.referenceDate = formatDate(date)
        LocalizedResources.currentLocale = null
    }

    @After
    fun tearDown() {
        bucket.stop()
    }

    /**
     * runBlocking waits for invoke on this scope; work handed to other threads may still be
     * running afterwards, which the polling in the first test allows for.
     */
    private fun update() = runBlocking { UpdateTranslationsTask(SupportLanguage.DEFAULT, date).invoke(this) }

    private fun stored() = L10nKoinContext.koinApp.koin.get<L10nNativeDataSource>()

    @Test
    fun newerFileIsStoredAndShownInItsLanguage() {
        bucket.put("waterdo/metadata.json", """{"en": {"updated_at": "2021-03-01T00:00:00Z", "full": "en/full.json"}}""")
        bucket.put("waterdo/en/full.json", """{"app_name": "WaterDo from the bucket"}""")

        update()

        val end = System.currentTimeMillis() + 5000
        // Polls every 20 ms for up to 5 seconds until both the entries and the language's
        // updated_at are stored.
        while ((stored().getAll().isEmpty() || stored().getUpdatedAt("en") == null) && System.currentTimeMillis() < end) {
            Thread.sleep(20)
        }
        assertEquals(listOf(TranslationEntry("app_name", "en", "WaterDo from the bucket", "2021-03-01T00:00:00Z")), stored().getAll())
        assertEquals("2021-03-01T00:00:00Z", stored().getUpdatedAt("en"))
        val english = Configuration(context.resources.configuration).apply { setLocale(Locale("en")) }
        // Resources seen through LocaleContextWrapper with an English configuration must give the
        // stored string in place of the packaged app_name.
        val resources = LocaleContextWrapper(context.createConfigurationContext(english)).resources
        assertEquals("WaterDo from the bucket", resources.getString(R.string.app_name))
        // On success the listener is handed no response at all.
        assertEquals(emptyList<Int>(), failures)
    }

    @Test
    fun missingFileKeepsStoredTranslationsAndReports() {
        stored().saveTranslations(listOf(TranslationEntry("app_name", "en", "Stored", "2021-03-01T00:00:00Z")))
        bucket.put("waterdo/metadata.json", """{"en": {"updated_at": "2022-01-01T00:00:00Z", "full": "en/2022.json"}}""")

        update()

        // The metadata names a newer file the bucket does not hold, so the listener gets 404 and
        // the older stored entry stays untouched.
        assertEquals(listOf(404), failures)
        assertEquals(listOf(TranslationEntry("app_name", "en", "Stored", "2021-03-01T00:00:00Z")), stored().getAll())
    }

    @Test
    fun unreadableMetadataIsReportedAsServerError() {
        bucket.put("waterdo/metadata.json", "not json")

        update()

        // Metadata that cannot be parsed reaches the listener as code 500.
        assertEquals(listOf(500), failures)
    }
}
