package core;

import com.fensalix.waterapp.data.db.entity.ChecklistEntity;

import java.util.List;

import io.reactivex.functions.Function;

/**
 * Hands a checklist list on as the items to upload, one by one.
 */
public final class ChecklistListFlattener<T, R> implements Function<List<ChecklistEntity>, Iterable<ChecklistEntity>> {
   public static final ChecklistListFlattener INSTANCE = new ChecklistListFlattener<>();

   @Override
   public Iterable<ChecklistEntity> apply(List<ChecklistEntity> checklists) {
      return checklists;
   }
}
