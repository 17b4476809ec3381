package app.core;

import com.fensalix.waterapp.data.db.entity.Tag;

import io.reactivex.functions.Function;

/**
 * Writes the tag: inserts it (and takes its new id) when it has no id yet, else updates its row; then asks for its sync.
 */
public final class TagResultMapper<T> implements Function<Tag, Tag> {
   public final TagSelectionViewModel viewModel;

   public TagResultMapper(TagSelectionViewModel viewModel) {
      this.viewModel = viewModel;
   }

   @Override
   public Tag apply(Tag tag) {
      TagDao dao = this.viewModel.arguments.getDatabase().tagDao();
      if (tag.getId() == null) {
         tag.setId(dao.insertTag(tag.getEntity()));
      } else {
         dao.updateTag(tag.getEntity());
      }
      SyncRequester.requestSingleSync(SyncRequester.INSTANCE, this.viewModel.arguments.getContext(), tag.getId());
      return tag;
   }
}
