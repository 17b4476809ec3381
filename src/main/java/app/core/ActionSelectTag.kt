/*
 * Describes a tag-picker navigation action: the picker mode and two tag ids, defaulting to -1, are
 * written into a Bundle under fixed keys.
 */
package app.core

import android.os.Bundle
import android.os.Parcelable
import com.fensalix.waterapp.feature.tag.TagPickerDialog
import java.io.Serializable

internal data class ActionSelectTag(
    val mode: TagPickerDialog.Mode = TagPickerDialog.Mode.Selection,
    val selectedTagId: Long = -1L,
    val editedTagId: Long = -1L
) : ActionInterface {

    override fun getLayoutId(): Int {
        return R.id.actionSelectTag
    }

    override fun toBundle(): Bundle {
        return Bundle().apply {
            // Mode is stored by whichever interface its class implements; if neither applies, no
            // "mode" entry is written.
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
