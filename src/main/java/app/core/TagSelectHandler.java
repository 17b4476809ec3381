package app.core;

import com.fensalix.waterapp.data.db.entity.Tag;
import com.fensalix.waterapp.feature.tag.TagPickerDialog;

import java.util.Set;

/**
 * Hands the tag picked in the picker's pages to the view model's tagResult and closes the picker.
 */
public final class TagSelectHandler implements TagPagerAdapter.TagSelectionListener {
   public final TagPickerDialog dialog;

   public TagSelectHandler(TagPickerDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public void onSelectionChanged(Set<Tag> tags) {
   }

   @Override
   public void onTagDeselected(Tag tag) {
   }

   @Override
   public void onTagSelected(Tag tag) {
      this.dialog.getViewModel().tagResult.setValue(new Event<>(tag));
      this.dialog.dismiss();
   }
}
