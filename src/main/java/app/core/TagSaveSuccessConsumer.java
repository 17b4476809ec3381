package app.core;

import com.fensalix.waterapp.data.db.entity.Tag;

import io.reactivex.functions.Consumer;
import kotlin.Unit;

/**
 * Hands the saved tag to the view model's tagResult, then to the picker's success callback.
 */
public final class TagSaveSuccessConsumer<T> implements Consumer<Tag> {
   public final TagSelectionViewModel viewModel;
   public final kotlin.jvm.functions.Function1<Tag, Unit> onSuccess;

   public TagSaveSuccessConsumer(TagSelectionViewModel viewModel, kotlin.jvm.functions.Function1<Tag, Unit> onSuccess) {
      this.viewModel = viewModel;
      this.onSuccess = onSuccess;
   }

   @Override
   public void accept(Tag tag) {
      this.viewModel.tagResult.setValue(new Event<>(tag));
      this.onSuccess.invoke(tag);
   }
}
