package app.core;

import com.fensalix.waterapp.data.db.entity.Task;
import com.fensalix.waterapp.feature.widget.TaskWidgetProvider;

import io.reactivex.functions.Function;

/**
 * Finishes the task the widget's dot was tapped on, through the provider's task repository.
 */
public final class CompleteTaskStep<T> implements Function<Task, Object> {
   public final TaskWidgetProvider provider;

   public CompleteTaskStep(TaskWidgetProvider provider) {
      this.provider = provider;
   }

   @Override
   public Object apply(Task task) {
      return ((TaskRepository) this.provider.taskOperatorLazy.getValue()).finishTask(task).blockingGet();
   }
}
