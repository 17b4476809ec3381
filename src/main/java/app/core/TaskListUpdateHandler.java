/*
 * Kotlin function object that replaces the task list adapter's contents with each list of tasks it
 * is given, then redraws the whole list through notifyDataSetChanged. A null list throws before
 * the adapter is touched.
 */
package app.core;

import com.fensalix.waterapp.data.db.entity.Task;
import com.fensalix.waterapp.feature.task.TaskListFragment;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class TaskListUpdateHandler extends Lambda<Unit> implements Function1<List<? extends Task>, Unit> {
   public final TaskListFragment fragment;

   public TaskListUpdateHandler(TaskListFragment fragment) {
      super(1);
      this.fragment = fragment;
   }

   @Override
   public Unit invoke(List<? extends Task> tasks) {
      if (tasks == null) {
         Intrinsics.throwParameterIsNullException("it");
         throw null;
      } else {
         TaskListAdapter adapter = TaskListFragment.adapterOf(this.fragment);
         // Clearing before adding leaves the adapter with exactly the new tasks and nothing from
         // the previous list.
         adapter.items.clear();
         adapter.items.addAll(tasks);
         TaskListFragment.adapterOf(this.fragment).notifyDataSetChanged();
         return Unit.INSTANCE;
      }
   }
}
