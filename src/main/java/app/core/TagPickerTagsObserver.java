/*
 * Passes each new list of tags to the picker's page adapter through TagPickerDialog's static
 * accessor. The adapter's setTags decides how the pages change.
 */
package app.core;

import com.fensalix.waterapp.data.db.entity.Tag;
import com.fensalix.waterapp.feature.tag.TagPickerDialog;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Puts the active tags into the picker's pages.
 */
public final class TagPickerTagsObserver extends Lambda<Unit> implements Function1<List<Tag>, Unit> {
   public final TagPickerDialog dialog;

   public TagPickerTagsObserver(TagPickerDialog dialog) {
      super(1);
      this.dialog = dialog;
   }

   @Override
   public Unit invoke(List<Tag> tags) {
      // Nothing is filtered here: whatever list arrives, an empty one included, goes straight to
      // the adapter.
      TagPickerDialog.getTagAdapter(this.dialog).setTags(tags);
      return Unit.INSTANCE;
   }
}
