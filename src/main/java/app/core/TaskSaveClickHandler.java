package app.core;

import android.view.View;

import com.fensalix.waterapp.data.db.entity.ChecklistEntity;
import com.fensalix.waterapp.data.db.entity.Task;
import com.fensalix.waterapp.feature.task.edit.TaskDetailFragment;
import com.fensalix.waterapp.feature.task.edit.TaskDetailViewModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class TaskSaveClickHandler extends LambdaBase implements Function1<View, Unit> {
   public TaskSaveClickHandler(TaskDetailFragment fragment) {
      super(1);
      this.fragment = fragment;
   }

   @Override
   public Object invoke(Object view) {
      if (view == null) {
         Intrinsics.throwParameterIsNullException("it");
      }

      TaskDetailFragment detailFragment = this.fragment;
      detailFragment.hideKeyboard();
      // In onboarding nothing is saved; the click only reports completion.
      if (this.fragment.getViewModel().mode instanceof TaskDetailViewModel.Mode.Onboarding) {
         this.fragment.getCallbacks().onDone();
      } else {
         TaskDetailViewModel viewModel = this.fragment.getViewModel();
         ChecklistAdapter adapter = TaskDetailFragment.getChecklistAdapter(this.fragment);
         // Active items come before completed ones, so completed checklists get the higher sort
         // indices.
         List checklists = CollectionUtils.concat(adapter.activeItems, adapter.completedItems);
         TaskFilterResultHandler resultHandler = new TaskFilterResultHandler(this);
         // Also requires an initialized view model; otherwise the click does nothing beyond hiding
         // the keyboard.
         if (!(viewModel.mode instanceof TaskDetailViewModel.Mode.Onboarding) && viewModel.initialized) {
            Task task = viewModel.editingTask;
            if (task == null) {
               Intrinsics.throwUninitializedPropertyAccessException("editingTask");
            }

            ArrayList<ChecklistEntity> sortedChecklists = new ArrayList<>(StdlibUtils.collectionSizeOrDefault(checklists, 10));
            Iterator iterator = checklists.iterator();

            // Store each checklist's position as its sort index
            int index;
            // Sort index is list position, e.g. two active and one completed get 0, 1 and 2.
            for (index = 0; iterator.hasNext(); ++index) {
               Object item = iterator.next();
               // The index turns negative only after int overflow, which throws.
               if (index < 0) {
                  CollectionUtils.throwIndexOverflow();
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

            // Values are pre-processed after the checklists are attached and before the save
            // starts.
            preparedTask.preProcessValues();
            CoroutineBuilders.launch(GlobalCoroutineScope.INSTANCE, null, null, new SaveTaskCoroutine(viewModel, null), 3, null);
            // Earlier subscriptions are cleared before the new save subscribes.
            viewModel.disposables.clear();
            DisposableBag subscriptions = viewModel.getSubscriptions();
            Task savedTask = viewModel.editingTask;
            if (savedTask == null) {
               Intrinsics.throwUninitializedPropertyAccessException("editingTask");
            }

            RxSource saveSource;
            // Id 0 marks a task not stored yet, so it is inserted; any other id is updated.
            if (savedTask.getId() == 0L) {
               TaskRepository repository = viewModel.repositories.taskRepository;
               Task insertedTask = viewModel.editingTask;
               if (insertedTask == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("editingTask");
               }

               saveSource = repository.insertTask(insertedTask);
            } else {
               TaskRepository repository = viewModel.repositories.taskRepository;
               Task updatedTask = viewModel.editingTask;
               if (updatedTask == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("editingTask");
               }

               saveSource = repository.updateTasks(StdlibUtils.listOf(updatedTask));
            }

            // The save runs on a background scheduler; its result is handled on the main thread by
            // SaveTaskConsumer with resultHandler.
            Subscription subscription = saveSource.subscribeOn(Schedulers.c).observeOn(AndroidSchedulers.a()).subscribe(new SaveTaskConsumer(viewModel, resultHandler), SaveErrorConsumer.INSTANCE);
            subscriptions.add(subscription);
            PreferenceStore preferences = viewModel.repositories.preferences;
            Task taggedTask = viewModel.editingTask;
            if (taggedTask == null) {
               Intrinsics.throwUninitializedPropertyAccessException("editingTask");
            }

            // The tag id must be non-null; a null throws before the last selected tag is stored.
            Long tagId = taggedTask.getTag().getId();
            if (tagId == null) {
               Intrinsics.throwNpe();
            }

            preferences.put("last_tag_id_selected", tagId);
         }
      }

      return Unit.INSTANCE;
   }

   public final TaskDetailFragment fragment;
}
