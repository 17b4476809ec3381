/*
 * Reads the selected tag from the picker's view model, then on an IO thread marks it deleted and
 * clears its id from tasks. It closes the dialog on the main thread once both writes finish, and
 * the view model's composite disposable holds the subscription.
 */
package app.core;

import android.view.View;

import com.fensalix.waterapp.data.db.WaterDoDatabase;
import com.fensalix.waterapp.data.db.entity.Tag;
import com.fensalix.waterapp.feature.tag.TagPickerDialog;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Deletes the tag being edited: marks it deleted, moves its tasks to the unset tag, then closes the picker.
 */
public final class TagDeleteClickListener implements View.OnClickListener {
   public final TagPickerDialog dialog;

   public TagDeleteClickListener(TagPickerDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public void onClick(View view) {
      TagSelectionViewModel viewModel = this.dialog.getViewModel();
      Tag tag = viewModel.selectedTag.getValue();
      // Nothing happens when no tag is selected or the selected tag has no id.
      if (tag == null || tag.getId() == null) {
         return;
      }
      // The id is read once here, so the background action works on a fixed value even if the
      // selection changes in the meantime.
      long id = tag.getId();
      WaterDoDatabase database = viewModel.arguments.getDatabase();
      // Both writes sit in one action, so the dismiss runs only after each of them has returned.
      viewModel.getCompositeDisposable().add(Completable.fromAction(() -> {
         database.tagDao().markTagDeleted(id);
         database.taskDao().clearTagId(id);
      }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(this.dialog::dismiss));
   }
}
