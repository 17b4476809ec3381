package app.core;

import com.fensalix.waterapp.data.db.entity.Tag;

import java.util.List;
import java.util.Objects;

import io.reactivex.functions.Function;

/**
 * Given the active tags, passes the tag to save on, or fails with DuplicateTagNameException when another tag has its name.
 */
public final class TagUpdateMapper<T> implements Function<List<Tag>, Tag> {
   public final TagSelectionViewModel viewModel;
   public final String tagName;
   public final Tag tag;

   public TagUpdateMapper(TagSelectionViewModel viewModel, String tagName, Tag tag) {
      this.viewModel = viewModel;
      this.tagName = tagName;
      this.tag = tag;
   }

   @Override
   public Tag apply(List<Tag> tags) {
      for (Tag other : tags) {
         if (other.getName().equals(this.tag.getName()) && !Objects.equals(other.getId(), this.tag.getId())) {
            throw new DuplicateTagNameException(this.tagName);
         }
      }
      return this.tag;
   }

   /** Another active tag already has the name. */
   public static final class DuplicateTagNameException extends RuntimeException {
      public DuplicateTagNameException(String name) {
         super("Tag name already used: " + name);
      }
   }
}
