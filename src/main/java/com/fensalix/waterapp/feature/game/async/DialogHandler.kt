/*
 * Answers DIALOG requests by parsing the JSON payload into one of two dialog shapes, showing it
 * through the host and replying with whether the user confirmed. Parsing takes two passes:
 * DialogTypeDeserializer reads "type" to pick a class, then Gson reads the whole payload into that
 * class. handle returns right away, and respond is called later from the launched coroutine.
 */
package com.fensalix.waterapp.feature.game.async

import androidx.annotation.Keep
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import common.AsyncContext
import common.AsyncHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class DialogHandler(
  private val scope: CoroutineScope,
  private val dialogHost: DialogHost
) : AsyncHandler {
  override val type: String = "DIALOG"

  /**
   * The adapter applies only when parsing into DialogType; the concrete Dialog classes are still
   * filled in by Gson's default reflection.
   */
  private val gson: Gson =
    GsonBuilder()
      .registerTypeAdapter(object : TypeToken<DialogType>() {}.type, DialogTypeDeserializer())
      .create()

  override fun handle(asyncContext: AsyncContext, payload: String) {
    scope.launch {
      // The "type" field decides which concrete dialog class the payload is parsed into.
      val dialogType = gson.fromJson(payload, DialogType::class.java)
      // The cast holds because the deserializer yields only InfoDialog or ConfirmDialog; for
      // example {"type":"confirm",...} becomes a ConfirmDialog.
      val dialog = gson.fromJson(payload, dialogType.dialogClass) as Dialog

      val confirm = dialogHost.showDialog(dialog)
      val response = Gson().toJson(ResponsePayload(confirm))
      asyncContext.respond(response)
    }
  }

  interface DialogHost {
    suspend fun showDialog(dialog: Dialog): Boolean
  }

  @Keep
  data class ResponsePayload(val confirm: Boolean)

  @Keep
  data class DialogType(val dialogClass: Class<*>)

  sealed class Dialog {
    @Keep
    @Suppress("unused")
    data class InfoDialog(
      val type: String,
      val name: String?,
      val title: String?,
      val content: String,
      val comment: String?,
      val btnText: String,
      val imageResId: String?
    ) : Dialog()

    @Keep
    @Suppress("unused")
    data class ConfirmDialog(
      val type: String,
      val name: String?,
      val title: String?,
      val content: String,
      val comment: String?,
      val posBtnText: String,
      val negBtnText: String
    ) : Dialog()
  }

  companion object {
    private const val DIALOG_TYPE_INFO = "info"
    private const val DIALOG_TYPE_CONFIRM = "confirm"
  }
}
