/*
 * Handles SHARE messages by turning a JSON payload into a GameShareInfo subclass and passing it to
 * onShare. The work runs on the default dispatcher. The payload is read once to pick the class
 * from its "type" field, then read again as that class. The reply is sent before onShare runs on
 * the main thread. Any failure along the way is logged and answered with success false.
 */
package com.fensalix.waterapp.feature.game.async

import androidx.annotation.Keep
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializer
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

  /**
   * Holds the concrete class chosen from the payload's "type" field; only the custom deserializer
   * below builds it.
   */
  @Keep
  data class GameShareInfoType(val targetClass: Class<*>)

  @Keep
  data class Response(val success: Boolean)

  /**
   * GameShareInfoType holds a Class, which Gson cannot build from JSON, so this adapter maps the
   * payload's "type" string to a GameShareInfo subclass instead.
   */
  private val gson by lazy {
    /**
     * Lazy, so the builder is first created on the default dispatcher inside handle.
     */
    GsonBuilder()
      .registerTypeAdapter(ShareInfoTypeToken().type, JsonDeserializer<GameShareInfoType> { json, _, _ ->
        when (json.asJsonObject.getAsJsonPrimitive("type").asString) {
          GameShareInfo.Island.TYPE -> GameShareInfo.Island::class.java
          GameShareInfo.Development.TYPE -> GameShareInfo.Development::class.java
          GameShareInfo.Gallery.TYPE -> GameShareInfo.Gallery::class.java
          else -> throw IllegalArgumentException()
        }.let { GameShareInfoType(it) }
      })
      .create()
  }

  override fun handle(request: MessageRequest, payload: String) {
    scope.launch(Dispatchers.Default) {
      try {
        // The payload names the concrete share info class it should be read as.
        val gameShareInfoType = gson.fromJson(payload, GameShareInfoType::class.java)
        val targetClass = gameShareInfoType.targetClass
        // Guards the cast below so that the payload is only read as a GameShareInfo subclass.
        require(GameShareInfo::class.java.isAssignableFrom(targetClass)) {
          "Unsupported share info class: ${targetClass.name}"
        }
        val shareInfo = gson.fromJson(payload, targetClass) as GameShareInfo
        request.reply(gson.toJson(Response(true)))
        withContext(Dispatchers.Main) {
          onShare.invoke(shareInfo)
        }
      } catch (e: Exception) {
        Logger.error(e)
        request.reply(gson.toJson(Response(false)))
      }
    }
  }
}
