/*
 * Carries out NETWORK requests: the payload's method, uri and optional body become an OkHttp
 * request against hostUrl, which runs in a coroutine, and the status code and body text go back
 * through respond. A malformed payload throws synchronously in handle, while a failure during the
 * call is reported as status 0 with a null body.
 */
package com.fensalix.waterapp.feature.game.async

import androidx.annotation.Keep
import com.google.gson.Gson
import common.AsyncContext
import common.AsyncHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import o.f71
import o.vh6
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

class NetworkHandler(
  private val scope: CoroutineScope,
  private val httpClient: OkHttpClient,
  private val hostUrl: String
) : AsyncHandler {
  override val type: String = "NETWORK"

  private val gson: Gson = Gson()

  override fun handle(asyncContext: AsyncContext, _payload: String) {
    val requestPayload = gson.fromJson(_payload, RequestPayload::class.java)

    vh6.a.a("Start to handle network request: $requestPayload")

    scope.launch(f71.b) {
      val (code: Int, body: String?) = try {
        val request = buildRequest(this@NetworkHandler, requestPayload)
        // execute() blocks the running thread until the response arrives, and string() reads the
        // whole body into memory.
        val response = httpClient.newCall(request).execute()
        Pair(response.code, response.body?.string())
      } catch (e: Exception) {
        vh6.a.j(e, "Failed to handle network request from game.")
        // Status 0 marks a request that produced no HTTP response at all.
        Pair(0, null)
      }

      vh6.a.a("${asyncContext.id} $code")

      val response = gson.toJson(ResponsePayload(code, body))
      asyncContext.respond(response)
    }
  }

  companion object {
    // POST and PUT requests without a body are sent with an empty JSON object.
    fun buildRequest(handler: NetworkHandler, payload: RequestPayload) = Request.Builder()
      .url("${handler.hostUrl}${payload.uri.dropWhile { it == '/' }}")
      .method(payload.method, payload.body?.toRequestBody("application/json; charset=utf-8".toMediaType()) ?: run {
        "{}".toRequestBody("application/json; charset=utf-8".toMediaType())
          .takeIf { payload.method == "POST" || payload.method == "PUT" }
      })
      .build()
  }

  @Keep
  data class RequestPayload(
    val method: String,
    val uri: String,
    val body: String?
  )

  @Keep
  data class ResponsePayload(
    val statusCode: Int,
    val responseBody: String?
  )
}
