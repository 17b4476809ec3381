package com.fensalix.waterapp

import android.app.Application
import android.content.Context
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import app.core.AppModule
import app.core.CoreModule
import app.core.L10nKoinContext
import app.core.L10nModuleSetup
import app.core.NetworkModule
import app.core.RetrofitClient
import com.fensalix.waterapp.data.db.WaterDoDatabase
import com.fensalix.waterapp.stub.L10nBucketServer
import com.fensalix.waterapp.stub.StubServer
import org.koin.android.ext.koin.androidContext
import org.koin.core.KoinApplication
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** What the tests share: the app's Koin modules and localization as App.onCreate starts them, the replacement servers, a navigation host, waiting on the main looper. */
object AppHarness {
    /** Starts the app's Koin modules and waits until the database has seeded its tags. */
    fun startKoin(app: Context): WaterDoDatabase {
        // The launcher test leaves App's container running in this sandbox.
        stopKoin()
        startKoin {
            androidContext(app)
            modules(listOf(CoreModule.module, AppModule.appModule, NetworkModule.module))
        }
        val db: WaterDoDatabase = GlobalContext.get().koin.get()
        waitFor { db.query("SELECT COUNT(*) FROM tag", null).use { it.moveToFirst(); it.getInt(0) } == 3 }
        return db
    }

    /** As startKoin, and the screens' texts resolve through the localization container, as App.onCreate does. */
    fun start(app: Application): WaterDoDatabase {
        val db = startKoin(app)
        val l10nApp = KoinApplication.create()
        L10nModuleSetup("http://localhost/", "waterdo", arrayOf("en"), app).invoke(l10nApp)
        L10nKoinContext.koinApp = l10nApp
        return db
    }

    fun stop() {
        stopKoin()
        WaterDoDatabase.instance?.close()
        WaterDoDatabase.instance = null
    }

    fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(10)
        }
        throw AssertionError("condition not met")
    }

    /** Starts the replacement server on a free port and points the app's API and CDN settings at it. */
    fun startServer(): StubServer = StubServer.start(0).also {
        System.setProperty(RetrofitClient.KEY_API_URL, it.apiUrl())
        System.setProperty(RetrofitClient.KEY_CDN_URL, it.cdnUrl())
    }

    /** Starts the translations bucket on a free port and points the app's translation fetcher at it. */
    fun startBucket(): L10nBucketServer = L10nBucketServer.start(0).also { System.setProperty(L10nModuleSetup.KEY_URL, it.url()) }

    /** A navigation host in a new activity on the app's graph, started at the given destination of it (the graph's own start if none). */
    fun navHost(start: Int? = null): NavHostFragment {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val host = NavHostFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).setPrimaryNavigationFragment(host).commitNow()
        val graph = host.navController.navInflater.inflate(R.xml.nav_graph)
        if (start != null) graph.startDestination = start
        host.navController.graph = graph
        return host
    }
}
