/*
 * Describes navigation to the tag creation destination by packing a picker mode and two tag ids
 * into a Bundle, defaulting to Creation mode and -1 for both ids.
 */
package app.core

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.fensalix.waterapp.R
import com.fensalix.waterapp.feature.tag.TagPickerDialog
import java.io.Serializable

public data class CreateTagAction(
    public val mode: TagPickerDialog.Mode = TagPickerDialog.Mode.Creation,
    public val selectedTagId: Long = -1L,
    public val editedTagId: Long = -1L,
) : NavDirections {
  override public fun getActionId(): Int = R.id.action_create_tag

  override public fun getArguments(): Bundle {
      val result = Bundle()
      // Mode is stored as Parcelable when its class implements that interface, otherwise as
      // Serializable; if it is neither, no "mode" entry is written.
      if (Parcelable::class.java.isAssignableFrom(TagPickerDialog.Mode::class.java)) {
        result.putParcelable("mode", this.mode as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(TagPickerDialog.Mode::class.java)) {
        result.putSerializable("mode", this.mode as Serializable)
      }

      // Both ids are written unchanged, so an id the caller never set arrives as -1.
      result.putLong("selected_tag_id", this.selectedTagId)

      result.putLong("edited_tag_id", this.editedTagId)

      return result
    }

  override public fun toString(): String =
      "ActionCreateTag(mode=$mode, selectedTagId=$selectedTagId, editedTagId=$editedTagId)"
}
