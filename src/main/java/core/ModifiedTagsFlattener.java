package core;

import com.fensalix.waterapp.data.db.entity.TagEntity;

import java.util.List;

import io.reactivex.functions.Function;

/**
 * Hands the modified tag list on as the items to upload, one by one.
 */
public final class ModifiedTagsFlattener<T, R> implements Function<List<TagEntity>, Iterable<TagEntity>> {
   public static final ModifiedTagsFlattener INSTANCE = new ModifiedTagsFlattener<>();

   @Override
   public Iterable<TagEntity> apply(List<TagEntity> tags) {
      return tags;
   }
}
