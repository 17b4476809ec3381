package app.core;

import android.os.Bundle;

import com.fensalix.waterapp.feature.tag.TagPickerDialog;

/**
 * The arguments of TagPickerDialog: its mode, the tag the task has (targetId) and the tag being edited (tagId); -1 when none.
 */
public final class TagPickerDialogArgs {
   public static final Companion Companion = new Companion();
   public final TagPickerDialog.Mode mode;
   public final long targetId;
   public final long tagId;

   public TagPickerDialogArgs(TagPickerDialog.Mode mode, long targetId, long tagId) {
      this.mode = mode;
      this.targetId = targetId;
      this.tagId = tagId;
   }

   /** Reads the keys that ActionSelectTag, ActionEditTag and CreateTagAction write. */
   public static final class Companion {
      public TagPickerDialogArgs fromBundle(Bundle bundle) {
         TagPickerDialog.Mode mode = (TagPickerDialog.Mode) bundle.getSerializable("mode");
         return new TagPickerDialogArgs(mode != null ? mode : TagPickerDialog.Mode.Selection,
               bundle.getLong("selected_tag_id", -1L), bundle.getLong("edited_tag_id", -1L));
      }
   }
}
