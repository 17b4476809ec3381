/*
 * Builds the navigation directions for the select-tag action, carrying the tag picker mode and two
 * tag ids. getArguments packs the three values into a Bundle under fixed keys, and equals and
 * hashCode compare all three fields, so two instances with the same values are interchangeable.
 */
package app.core

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.fensalix.waterapp.R
import com.fensalix.waterapp.feature.tag.TagPickerDialog
import java.io.Serializable

class ActionSelectTag(val mode: TagPickerDialog.Mode = TagPickerDialog.Mode.Selection, val selectedTagId: Long = -1L, val editedTagId: Long = -1L) : NavDirections {
    override fun toString(): String {
        return "ActionSelectTag(mode=$mode, selectedTagId=$selectedTagId, editedTagId=$editedTagId)"
    }

    override fun hashCode(): Int {
        var result = mode.hashCode()
        // Fields are mixed in with the usual multiply-by-31 scheme, so the order of mode,
        // selectedTagId and editedTagId changes the hash.
        result = (result * 31 + selectedTagId.hashCode())
        result = (result * 31 + editedTagId.hashCode())
        return result
    }

    override fun equals(other: Any?): Boolean {
        if(this !== other) {
            if(other is ActionSelectTag) {
                if(mode != other.mode || selectedTagId != other.selectedTagId || editedTagId != other.editedTagId) {
                    return false
                }
            }else {
                return false
            }
        }
        return true
    }

    override fun getActionId(): Int = R.id.action_select_tag

    override fun getArguments(): Bundle = Bundle().apply {
        // Mode is stored as a Parcelable if its class implements Parcelable, otherwise as a
        // Serializable; if it is neither, no "mode" key is written at all.
        if(Parcelable::class.java.isAssignableFrom(TagPickerDialog.Mode::class.java)) {
            this.putParcelable("mode", this@ActionSelectTag.mode as Parcelable)
        } else if(java.io.Serializable::class.java.isAssignableFrom(TagPickerDialog.Mode::class.java)) {
            this.putSerializable("mode", this@ActionSelectTag.mode as Serializable)
        }
        // Both ids are always written, including the -1L defaults.
        this.putLong("selected_tag_id", this@ActionSelectTag.selectedTagId)
        this.putLong("edited_tag_id", this@ActionSelectTag.editedTagId)
    }
}
