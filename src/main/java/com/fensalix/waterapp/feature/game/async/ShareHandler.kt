package com.fensalix.waterapp.feature.game.async

import androidx.annotation.Keep
import com.google.gson.GsonBuilder
import com.fensalix.waterapp.feature.game.model.GameShareInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ShareHandler(
  private val onShare: (GameShareInfo) -> Unit,
  private val scope: CoroutineScope
) : MessageHandler {

  override val type: String = "SHARE"

  @Keep
  data class GameShareInfoType(val targetClass: Class<*>)

  @Keep
  data class Response(val success: Boolean)

  private val gson by lazy {
    GsonBuilder().create()
  }

  override fun handle(request: MessageRequest, payload: String) {
    scope.launch(Dispatchers.Default) {
      try {
        // The payload names the concrete share info class it should be read as.
        val gameShareInfoType = gson.fromJson(payload, GameShareInfoType::class.java)
        val targetClass = gameShareInfoType.targetClass
        // Only subclasses of GameShareInfo are read from the payload; any other class throws here
        // and the caller gets a false reply.
        require(GameShareInfo::class.java.isAssignableFrom(targetClass)) {
          "Unsupported share info class: ${targetClass.name}"
        }
        val shareInfo = gson.fromJson(payload, targetClass) as GameShareInfo
        // The success reply is sent before onShare runs on the main thread.
        request.reply(gson.toJson(Response(true)))
        withContext(Dispatchers.Main) {
          onShare.invoke(shareInfo)
        }
      } catch (e: Exception) {
        // Any parse or type-check failure is logged and answered with success = false.
        Logger.error(e)
        request.reply(gson.toJson(Response(false)))
      }
    }
  }
}
