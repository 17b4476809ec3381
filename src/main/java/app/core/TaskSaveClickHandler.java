/*
 * Save-button handler for the task detail screen. It hides the keyboard, then either finishes
 * onboarding or, once the task is loaded, writes checklist order into the task and persists it.
 * Persisting launches SaveTaskCoroutine and also builds an RxJava Completable that inserts or
 * updates the task, finishing it when it has been marked done. That Completable runs on the io
 * scheduler and reports back on the main thread. The last selected tag id is stored in preferences
 * right after subscribing.
 */
package app.core;

import android.view.View;
import android.widget.Toast;

import com.fensalix.waterapp.R;
import com.fensalix.waterapp.data.db.entity.ChecklistEntity;
import com.fensalix.waterapp.data.db.entity.Task;
import com.fensalix.waterapp.feature.task.edit.TaskDetailFragment;
import com.fensalix.waterapp.feature.task.edit.TaskDetailViewModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.GlobalScope;

public final class TaskSaveClickHandler extends Lambda<Unit> implements Function1<View, Unit> {
   public TaskSaveClickHandler(TaskDetailFragment fragment) {
      super(1);
      this.fragment = fragment;
   }

   @Override
   public Unit invoke(View view) {
      // A null view fails Kotlin's parameter check before any work is done.
      if (view == null) {
         Intrinsics.throwParameterIsNullException("it");
      }

      TaskDetailFragment detailFragment = this.fragment;
      detailFragment.hideKeyboard();
      if (this.fragment.getViewModel().getMode() instanceof TaskDetailViewModel.Mode.Onboarding) {
         this.fragment.getCallbacks().onDone();
      } else {
         TaskDetailViewModel viewModel = this.fragment.getViewModel();
         ChecklistAdapter adapter = this.fragment.getChecklistAdapter();
         // Active items come before completed ones, so 2 active and 1 completed item get sort
         // indices 0, 1 and 2.
         List checklists = CollectionsKt.plus(adapter.getActiveItems(), adapter.getCompletedItems());
         TaskFilterResultHandler resultHandler = new TaskFilterResultHandler(this);
         // When the task is not loaded, the click only hides the keyboard.
         if (!(viewModel.getMode() instanceof TaskDetailViewModel.Mode.Onboarding) && viewModel.isTaskLoaded) {
            Task task = viewModel.editingTask;
            if (task == null) {
               Intrinsics.throwUninitializedPropertyAccessException("editingTask");
            }

            ArrayList<ChecklistEntity> sortedChecklists = new ArrayList<>(checklists.size());
            Iterator iterator = checklists.iterator();

            // Store each checklist's position as its sort index
            int index;
            for (index = 0; iterator.hasNext(); ++index) {
               Object item = iterator.next();
               // The index turns negative only after int overflow, which is reported instead of
               // writing bad indices.
               if (index < 0) {
                  CollectionsKt.throwIndexOverflow();
               }

               ChecklistEntity entity = (ChecklistEntity) item;
               entity.setSortIndex(index);
               sortedChecklists.add(entity);
            }

            task.setChecklists(sortedChecklists);
            Task preparedTask = viewModel.editingTask;
            if (preparedTask == null) {
               Intrinsics.throwUninitializedPropertyAccessException("editingTask");
            }

            // Runs before both the coroutine and the Completable, so each sees the processed
            // values.
            preparedTask.preProcessValues();
            // GlobalScope ties this coroutine to no lifecycle, so it keeps running if the screen
            // closes.
            BuildersKt.launch(GlobalScope.INSTANCE, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SaveTaskCoroutine(viewModel, null));
            // Earlier subscriptions are cleared before the new one is added to
            // getCompositeDisposable().
            viewModel.disposables.clear();
            CompositeDisposable subscriptions = viewModel.getCompositeDisposable();
            Task savedTask = viewModel.editingTask;
            if (savedTask == null) {
               Intrinsics.throwUninitializedPropertyAccessException("editingTask");
            }

            Completable saveSource;
            // Id 0 marks a task not yet stored, so it is inserted; a new task that is already done
            // is finished after the insert completes.
            if (savedTask.getId() == 0L) {
               TaskRepository repository = viewModel.arguments.getTaskOperator();
               Task insertedTask = viewModel.editingTask;
               if (insertedTask == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("editingTask");
               }

               saveSource = repository.insertTask(insertedTask);
               if (insertedTask.isDone()) {
                  saveSource = saveSource.andThen(repository.finishTask(insertedTask).ignoreElement());
               }
            } else {
               TaskRepository repository = viewModel.arguments.getTaskOperator();
               Task updatedTask = viewModel.editingTask;
               if (updatedTask == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("editingTask");
               }

               saveSource = repository.updateTasks(CollectionsKt.listOf(updatedTask));
               // A task marked done on this screen is finished as the list finishes it.
               if (updatedTask.isDone() && !viewModel.originalTask.isDone()) {
                  saveSource = saveSource.andThen(repository.finishTask(updatedTask).ignoreElement());
               }
            }

            // Work runs on io and the callbacks run on the main thread. On success, editingTask is
            // read at completion time and passed on; on failure the error is logged and a short
            // retry toast is shown.
            Disposable subscription = saveSource.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(() -> resultHandler.invoke(viewModel.editingTask), error -> {
               error.printStackTrace();
               Toast.makeText(view.getContext(), R.string.common_error_please_retry, Toast.LENGTH_SHORT).show();
            });
            subscriptions.add(subscription);
            // Saved without waiting for the save result; a null tag id throws.
            PreferenceManager preferences = viewModel.arguments.getPreferenceManager();
            Task taggedTask = viewModel.editingTask;
            if (taggedTask == null) {
               Intrinsics.throwUninitializedPropertyAccessException("editingTask");
            }

            Long tagId = taggedTask.getTag().getId();
            if (tagId == null) {
               Intrinsics.throwNpe();
            }

            preferences.putLong("last_tag_id_selected", tagId);
         }
      }

      return Unit.INSTANCE;
   }

   /**
    * Screen whose view model, checklist adapter and callbacks drive the save.
    */
   public final TaskDetailFragment fragment;
}
