package app.core;

import com.fensalix.waterapp.data.db.entity.Task;

import java.util.Comparator;

/**
 * Orders tasks as the task list does by date: by due time, tasks without one last, then by title.
 */
public final class TaskOrderComparator<T> implements Comparator<Task> {
   @Override
   public int compare(Task a, Task b) {
      if (a.getDueAt() == null || b.getDueAt() == null) {
         if (a.getDueAt() != b.getDueAt()) {
            return a.getDueAt() == null ? 1 : -1;
         }
      } else if (a.getDueAt().getMillis() != b.getDueAt().getMillis()) {
         return Long.compare(a.getDueAt().getMillis(), b.getDueAt().getMillis());
      }
      return a.getTitle().compareTo(b.getTitle());
   }
}
