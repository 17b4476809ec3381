package com.fensalix.waterapp.app

import android.app.Application
import android.os.Looper
import app.core.AppModule
import app.core.CoreModule
import app.core.L10nKoinContext
import app.core.L10nModuleSetup
import app.core.NetworkModule
import com.fensalix.waterapp.data.db.WaterDoDatabase
import org.koin.android.ext.koin.androidContext
import org.koin.core.KoinApplication
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.Shadows.shadowOf

/** Starts the app's own Koin modules and localization container as App.onCreate does, for tests of the main screen. */
object MainScreenHarness {
    fun start(app: Application): WaterDoDatabase {
        // The launcher test leaves App's container running in this sandbox.
        stopKoin()
        startKoin {
            androidContext(app)
            modules(listOf(CoreModule.module, AppModule.appModule, NetworkModule.module))
        }
        // As App.onCreate does, the screens' texts resolve through the localization container.
        val l10nApp = KoinApplication.create()
        L10nModuleSetup("http://localhost/", "waterdo", arrayOf("en"), app).invoke(l10nApp)
        L10nKoinContext.koinApp = l10nApp
        val db: WaterDoDatabase = GlobalContext.get().koin.get()
        waitFor { db.query("SELECT COUNT(*) FROM tag", null).use { it.moveToFirst(); it.getInt(0) } == 3 }
        return db
    }

    fun stop() {
        stopKoin()
        WaterDoDatabase.instance?.close()
        WaterDoDatabase.instance = null
    }

    fun waitFor(condition: () -> Boolean) {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(10)
        }
        throw AssertionError("condition not met")
    }
}
