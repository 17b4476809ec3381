/*
 * Handles TUTORIAL messages. The request key picks the tool kind, the payload is read as that
 * TutorialTool, and toolAction receives it. The reply waits until a TutorialSignal with the same
 * message id arrives from signalEmitter, and it is always true.
 */
package com.fensalix.waterapp.feature.game.async

import androidx.annotation.Keep
import com.google.gson.GsonBuilder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class TutorialHandler(
  private val scope: CoroutineScope,
  private val signalEmitter: SignalEmitter,
  private val toolAction: suspend (String, TutorialTool) -> Unit
) : MessageHandler {
  override val type: String = "TUTORIAL"

  @Keep
  data class Response(val result: Boolean)

  private val gson = GsonBuilder()
    .registerTypeAdapter(FingerTypeToken().type, FingerTypeAdapter())
    .registerTypeAdapter(ImagePositionTypeToken().type, ImagePositionTypeAdapter())
    .create()

  override fun handle(request: MessageRequest, payload: String) {
    /**
     * Takes the second underscore-separated part of the key, so a key "X_PAGES" gives PAGES. A key
     * without an underscore, or with an unknown name, throws here before any coroutine starts.
     */
    val toolType = ToolType.valueOf(request.key.split("_")[1])
    val tool = when(toolType) {
      ToolType.FINGER -> gson.fromJson(payload, TutorialTool.Finger::class.java)
      ToolType.DIALOGUE -> gson.fromJson(payload, TutorialTool.Dialog::class.java)
      ToolType.PAGES -> gson.fromJson(payload, TutorialTool.Pages::class.java)
    }

    scope.launch {
      val messageId = request.id
      toolAction.invoke(messageId, tool)
      // Wait for the signal belonging to this message before replying.
      TutorialSignalFlow(signalEmitter.flow, messageId).first()
      request.reply(gson.toJson(Response(true)))
    }
  }
}
