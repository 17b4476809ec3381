package app.core;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.fensalix.waterapp.feature.task.DoneTaskListFragment;

import fensalix.utils.stuikit.dialog.STInfoDialog;

public final class RestoreTaskClickListener implements View.OnClickListener {
    public final DoneTaskListFragment fragment;

    /**
     * Runs when the restore confirmation is accepted; the dialog argument must not be null.
     */
    final class RestoreConfirm extends LambdaBase implements UnaryFunction<STInfoDialog, UnitResult> {
        RestoreConfirm() {
            super(1);
        }

        @Override
        public UnitResult invoke(STInfoDialog info) {
            if (info != null) {
                DoneTaskListFragment doneFragment = fragment;
                PropertyRef[] properties = DoneTaskListFragment.delegatedProperties6;
                TaskListViewModelImpl ez = doneFragment.getViewModel15();
                RestoreTaskConsumer consumer = new RestoreTaskConsumer(this);
                DisposableBag disposables = ez.getDisposables();
                // Restore runs on the io scheduler and its completion is observed on the main
                // thread.
                RxCompletable ak = ez.components.taskRepository.restore(ez.task).subscribeOn(RxSchedulers.io);
                RxScheduler sk = MainThreadSchedulers.mainThread();
                // The subscription goes into the view model's disposables, so it is released with
                // them.
                disposables.add(new ObserveOnCompletable(ak, sk).subscribe(new RestoreTaskAction(consumer)));
                return UnitResult.INSTANCE;
            }

            // A null dialog fails with the standard parameter-null error for "it".
            NullChecks.throwParameterNull("it");
            throw null;
        }

    }

    public RestoreTaskClickListener(DoneTaskListFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Asks for confirmation before restoring; the title and button strings must not be null.
     */
    @Override
    public final void onClick(View view) {
        Fragment fragment = this.fragment;
        String string = fragment.getString(2131886134);
        NullChecks.checkNotNullValue(string, "getString(R.string.alert…store_task_confirm_title)");
        String string1 = this.fragment.getString(2131886369);
        NullChecks.checkNotNullValue(string1, "getString(R.string.donelist_btn_restore)");
        DialogUtils.showInfoDialog(fragment, null, string, null, string1, this.fragment.getString(2131886244), false, new RestoreConfirm(), 37);
    }
}
