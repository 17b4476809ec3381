/*
 * Handles clicks on the delete control of the done-task list by showing a confirmation dialog with
 * delete and cancel labels. Confirming removes the view model's selected tasks through the task
 * operator. Success clears the selection and re-posts the list source, while failure only clears
 * the selection.
 */
package app.core;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.fensalix.waterapp.R;
import com.fensalix.waterapp.feature.task.DoneTaskListFragment;

import fensalix.utils.stuikit.dialog.STInfoDialog;

import io.reactivex.Completable;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class DeleteTaskClickListener implements View.OnClickListener {
   public final DoneTaskListFragment fragment;

   public final void onClick(View view) {
      Fragment host = this.fragment;
      // The Kotlin null checks throw at once if a resource lookup unexpectedly gives null.
      String title = host.getString(R.string.alert_delete_task_confirm_title);
      Intrinsics.checkExpressionValueIsNotNull(title, "getString(R.string.alert…elete_task_confirm_title)");
      String deleteLabel = this.fragment.getString(R.string.common_btn_delete);
      Intrinsics.checkExpressionValueIsNotNull(deleteLabel, "getString(R.string.common_btn_delete)");

      // Kotlin one-argument callback that receives the dialog when the deletion is confirmed; a
      // null dialog throws.
      final class ConfirmAction extends Lambda<Unit> implements Function1<STInfoDialog, Unit> {
         public Unit invoke(STInfoDialog value) {
            if(value == null) {
               Intrinsics.throwParameterIsNullException("it");
               throw null;
            }

            DoneTaskListFragment owner = DeleteTaskClickListener.this.fragment;
            TaskListViewModelImpl viewModel = owner.getViewModel();
            CompositeDisposable disposables = viewModel.getCompositeDisposable();
            // The delete runs on the background scheduler and is observed on the main scheduler.
            // The subscription is kept in the view model's disposables. Once done, the selection
            // ends and the list is read again without the deleted tasks.
            Completable operation = viewModel.arguments.getTaskOperator().deleteTasks(viewModel.selectedTasks).subscribeOn(Schedulers.io());
            Scheduler mainScheduler = AndroidSchedulers.mainThread();
            disposables.add(operation.observeOn(mainScheduler).subscribe(() -> {
               viewModel.clearSelection();
               // LiveData notifies observers on every setValue, even with an equal value, so
               // re-setting the current value makes observers rebuild the list.
               viewModel.sourceLiveData.setValue(viewModel.sourceLiveData.getValue());
            }, error -> viewModel.clearSelection()));
            return Unit.INSTANCE;
         }

         ConfirmAction() {
            super(1);
         }
      }

      // Hands the title, the delete and cancel labels and the ConfirmAction callback to the shared
      // dialog helper.
      UiUtilsKt.showConfirmDialogForFragment(host, null, title, null, deleteLabel, this.fragment.getString(R.string.common_btn_cancel), true, new ConfirmAction());
   }

   public DeleteTaskClickListener(DoneTaskListFragment fragment) {
      this.fragment = fragment;
   }
}
