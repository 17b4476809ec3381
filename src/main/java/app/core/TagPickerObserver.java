package app.core;

import android.widget.EditText;

import com.fensalix.waterapp.R;
import com.fensalix.waterapp.data.db.entity.Tag;
import com.fensalix.waterapp.feature.tag.TagPickerDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Type 0 fills the form with the tag being edited (name, and colour when the tag is stored); type 1 marks the task's tag in the pages.
 */
public final class TagPickerObserver extends Lambda<Unit> implements Function1<Tag, Unit> {
   public final int type;
   public final TagPickerDialog dialog;

   public TagPickerObserver(int type, TagPickerDialog dialog) {
      super(1);
      this.type = type;
      this.dialog = dialog;
   }

   @Override
   public Unit invoke(Tag tag) {
      if (this.type == 0) {
         ((EditText) this.dialog.findViewCached(R.id.nameEdt)).setText(tag.getName());
         if (tag.getId() != null) {
            this.dialog.tagColorAdapter.selectedColor = tag.getTagColor();
            this.dialog.tagColorAdapter.notifyDataSetChanged();
         }
         this.dialog.updateSaveButton();
      } else {
         TagPagerAdapter adapter = TagPickerDialog.getTagAdapter(this.dialog);
         adapter.getSelectedTags().clear();
         adapter.getSelectedTags().add(tag);
         adapter.notifyDataSetChanged();
      }
      return Unit.INSTANCE;
   }
}
