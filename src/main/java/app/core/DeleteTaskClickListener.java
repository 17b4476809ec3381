package app.core;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.fensalix.waterapp.R;
import com.fensalix.waterapp.feature.task.DoneTaskListFragment;

import fensalix.utils.stuikit.dialog.STInfoDialog;

/**
 * Asks for confirmation before deleting the tasks selected in the fragment's view model.
 */
public final class DeleteTaskClickListener implements View.OnClickListener {
   public final DoneTaskListFragment fragment;

   public final void onClick(View view) {
      Fragment host = this.fragment;
      String title = host.getString(R.string.alert_delete_task_confirm_title);
      NullChecks.checkExpressionNotNull(title, "getString(R.string.alert…elete_task_confirm_title)");
      String deleteLabel = this.fragment.getString(R.string.common_btn_delete);
      NullChecks.checkExpressionNotNull(deleteLabel, "getString(R.string.common_btn_delete)");

      final class ConfirmAction extends LambdaBase implements UnaryFunction<STInfoDialog, UnitValue> {
         public Object invoke(Object value) {
            // The dialog passed to the confirm action must not be null.
            if((STInfoDialog)value == null) {
               NullChecks.throwParameterNull("it");
               throw null;
            }

            DoneTaskListFragment owner = DeleteTaskClickListener.this.fragment;
            PropertyRef[] properties = DoneTaskListFragment.delegatedProperties;
            DoneTaskViewModel viewModel = owner.getViewModel();
            DeleteResultCallback callback = new DeleteResultCallback(this);
            DisposableBag disposables = viewModel.getDisposables();
            // The delete runs on the background scheduler and is observed on the main scheduler.
            // The subscription is kept in the view model's disposable bag.
            Operation operation = viewModel.repository.taskStore.delete(viewModel.selectedTasks).subscribeOn(WorkSchedulers.background);
            WorkScheduler mainScheduler = UiSchedulers.main();
            disposables.add(new ObservedOperation(operation, mainScheduler).subscribe(new DeleteCompletionHandler(viewModel, callback)));
            return UnitValue.INSTANCE;
         }

         ConfirmAction() {
            super(1);
         }
      }

      FragmentDialogs.showConfirmDialog(host, null, title, null, deleteLabel, this.fragment.getString(R.string.common_btn_cancel), false, new ConfirmAction(), 37);
   }

   public DeleteTaskClickListener(DoneTaskListFragment fragment) {
      this.fragment = fragment;
   }
}
