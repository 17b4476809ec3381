package core;

import com.fensalix.waterapp.data.db.entity.TaskEntity;

import java.util.List;

import io.reactivex.functions.Function;

/**
 * Hands the modified task list on as the items to upload, one by one.
 */
public final class ModifiedTasksFlattener<T, R> implements Function<List<TaskEntity>, Iterable<TaskEntity>> {
   public static final ModifiedTasksFlattener INSTANCE = new ModifiedTasksFlattener<>();

   @Override
   public Iterable<TaskEntity> apply(List<TaskEntity> tasks) {
      return tasks;
   }
}
