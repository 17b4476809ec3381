package app.core;

import com.fensalix.waterapp.app.MainViewModel;

import java.util.List;

public final class TasksObserver2<T> implements ValueConsumer {
  public final MainViewModel viewModel;

  public TasksObserver2(MainViewModel innerClass) {
    viewModel = innerClass;
  }

  @Override
  public void onChanged(Object value) {
    List tasks = (List) value;
    // The list is stored on the view model before loadTasks runs, so the reload follows the
    // replacement.
    MainViewModel invoke = viewModel;
    Intrinsics.c(tasks, "tasks");
    invoke.tasks = tasks;
    viewModel.loadTasks();
  }
}
