package app.core;

import com.fensalix.waterapp.app.MainViewModel;

import java.util.List;

import io.reactivex.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;

/**
 * Stores each list of tasks on the main view model and reloads its filtered and searched lists.
 */
public final class MainTasksObserver<T> implements Consumer {
  public final MainViewModel viewModel;

  public MainTasksObserver(MainViewModel viewModel) {
    this.viewModel = viewModel;
  }

  @Override
  public void accept(Object value) {
    List tasks = (List) value;
    // The list is stored on the view model before loadTasks runs, so the reload follows the
    // replacement.
    Intrinsics.checkExpressionValueIsNotNull(tasks, "tasks");
    viewModel.tasks = tasks;
    viewModel.loadTasks();
  }
}
