/*
 * Maps a dialog payload's "type" string to the Dialog subclass that DialogHandler uses for its
 * second parse.
 */
package com.fensalix.waterapp.feature.game.async

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

class DialogTypeDeserializer : JsonDeserializer<DialogHandler.DialogType> {
  override fun deserialize(
    json: JsonElement,
    typeOfT: Type,
    context: JsonDeserializationContext
  ): DialogHandler.DialogType {
    // Requires a JSON object with a string "type"; any value other than "info" or "confirm" throws
    // IllegalArgumentException.
    val type = json.asJsonObject.getAsJsonPrimitive("type").asString
    return when (type) {
      "info" -> DialogHandler.Dialog.InfoDialog::class.java
      "confirm" -> DialogHandler.Dialog.ConfirmDialog::class.java
      else -> throw IllegalArgumentException()
    }.let { DialogHandler.DialogType(it) }
  }
}
