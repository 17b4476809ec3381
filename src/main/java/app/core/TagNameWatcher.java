/*
 * A text watcher for the tag picker's name field. It ignores the before and during callbacks and
 * asks the dialog to recompute its save button after every edit.
 */
package app.core;

import android.text.Editable;
import android.text.TextWatcher;

import com.fensalix.waterapp.feature.tag.TagPickerDialog;

/**
 * Refreshes the picker's save button whenever the tag name changes.
 */
public final class TagNameWatcher implements TextWatcher {
   public final TagPickerDialog dialog;

   public TagNameWatcher(TagPickerDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public void beforeTextChanged(CharSequence text, int start, int count, int after) {
   }

   @Override
   public void onTextChanged(CharSequence text, int start, int before, int count) {
   }

   @Override
   public void afterTextChanged(Editable text) {
      // This runs once per completed change, so programmatic setText calls update the button too.
      this.dialog.updateSaveButton();
   }
}
