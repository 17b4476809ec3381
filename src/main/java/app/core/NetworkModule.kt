package app.core

import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

/**
 * The REST and CDN clients.
 */
object NetworkModule {
    @JvmField
    val module = module {
        single { RetrofitClient(androidContext()) }
    }
}
