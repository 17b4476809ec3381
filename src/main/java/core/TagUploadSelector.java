/*
 * Wraps each tag in an Observable that emits only that tag and then completes, so every tag passes
 * on unchanged and none is filtered out.
 */
package core;

import com.fensalix.waterapp.data.db.entity.TagEntity;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

/**
 * Selects a modified tag for upload.
 */
public final class TagUploadSelector<T, R> implements Function<TagEntity, Observable<TagEntity>> {
   public static final TagUploadSelector INSTANCE = new TagUploadSelector<>();

   @Override
   public Observable<TagEntity> apply(TagEntity tag) {
      return Observable.just(tag);
   }
}
