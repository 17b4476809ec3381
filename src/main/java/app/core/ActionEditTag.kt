/*
 * Navigation directions for the edit-tag action that pack a tag picker mode and two tag ids into
 * the Bundle the navigation component reads.
 */
package app.core

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.fensalix.waterapp.R
import com.fensalix.waterapp.feature.tag.TagPickerDialog
import java.io.Serializable

data class ActionEditTag(
    val mode: TagPickerDialog.Mode,
    val selectedTagId: Long,
    val editedTagId: Long
) : NavDirections {
    override fun getActionId(): Int {
        return R.id.action_edit_tag
    }

    override fun getArguments(): Bundle {
        return Bundle().apply {
            // Mode is stored as Parcelable if its class implements Parcelable, otherwise as
            // Serializable; if neither, no "mode" key is written.
            if (Parcelable::class.java.isAssignableFrom(TagPickerDialog.Mode::class.java)) {
                putParcelable("mode", mode as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(TagPickerDialog.Mode::class.java)) {
                putSerializable("mode", mode as Serializable)
            }
            putLong("selected_tag_id", selectedTagId)
            putLong("edited_tag_id", editedTagId)
        }
    }
}
