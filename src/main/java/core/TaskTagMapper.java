package core;

import com.fensalix.waterapp.data.db.entity.Tag;
import com.fensalix.waterapp.data.db.entity.TaskEntity;

import io.reactivex.functions.Function;

/**
 * Gives the task its tag's server id, the tag_id the server knows.
 */
public final class TaskTagMapper<T, R> implements Function<Tag, TaskEntity> {
   public final TaskEntity task;

   public TaskTagMapper(TaskEntity task) {
      this.task = task;
   }

   @Override
   public TaskEntity apply(Tag tag) {
      this.task.setTagServerId(tag.getServerId());
      return this.task;
   }
}
