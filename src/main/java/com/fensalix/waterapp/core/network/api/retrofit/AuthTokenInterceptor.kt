/*
 * Adds auth data to outgoing OkHttp requests. While the companion's token is set, each request
 * gets an X-AUTH-TOKEN header, a seekruid query parameter when that id is set, and sem_ver;
 * otherwise requests pass on unchanged.
 */
package com.fensalix.waterapp.core.network.api.retrofit

import android.content.Context
import okhttp3.Interceptor
import okhttp3.Response
import timber.log.Timber

class AuthTokenInterceptor(private val context: Context) : Interceptor {
  /**
   * Read from the package info once, on the first request sent with a token, then reused.
   */
  private val versionName: String by lazy {
    context.packageManager.getPackageInfo(context.packageName, 0).versionName
  }

  override fun intercept(chain: Interceptor.Chain): Response {
    val token = authToken
    if (token != null) {
      val original = chain.request()

      // Request customization: add request headers
      val requestBuilder = original.newBuilder()
        .addHeader("X-AUTH-TOKEN", token)
      var url = original.url
      // If this fails, only a debug log is written, and sem_ver is still added.
      try {
        seekrUid?.let {
          url = url.newBuilder().addQueryParameter("seekruid", it.toString()).build()
        }
      } catch (e: Exception) {
        Timber.d(e, "Failed to append SeekrUID.")
      }
      url = url.newBuilder().addQueryParameter("sem_ver", versionName).build()
      requestBuilder.url(url)
      val request = requestBuilder.build()
      return chain.proceed(request)
    }
    return chain.proceed(chain.request())
  }

  companion object {
    var authToken: String? = null
    var seekrUid: Long? = null
  }
}
