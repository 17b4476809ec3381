/*
 * Click handler on the done-task list that asks for confirmation and only then restores the
 * selected tasks. onClick builds a confirm dialog from string resources and passes RestoreConfirm
 * as its callback. When invoked with the dialog, RestoreConfirm asks the task operator to reset
 * the view model's selected tasks, running the work on the IO scheduler and observing on the main
 * thread.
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

public final class RestoreTaskClickListener implements View.OnClickListener {
    public final DoneTaskListFragment fragment;

    /**
     * Callback of arity one given to the dialog; it receives the dialog instance and throws for a
     * null argument instead of starting the restore.
     */
    final class RestoreConfirm extends Lambda<Unit> implements Function1<STInfoDialog, Unit> {
        RestoreConfirm() {
            super(1);
        }

        @Override
        public Unit invoke(STInfoDialog info) {
            if (info != null) {
                DoneTaskListFragment doneFragment = fragment;
                TaskListViewModelImpl ez = doneFragment.getViewModel();
                CompositeDisposable disposables = ez.getCompositeDisposable();
                Completable ak = ez.arguments.getTaskOperator().resetDoneTasks(ez.selectedTasks).subscribeOn(Schedulers.io());
                Scheduler sk = AndroidSchedulers.mainThread();
                // The subscription goes into the view model's disposables, so it is released with
                // them. Once done, the selection ends and the list is read again without the
                // restored tasks.
                disposables.add(ak.observeOn(sk).subscribe(() -> {
                    ez.clearSelection();
                    ez.sourceLiveData.setValue(ez.sourceLiveData.getValue());
                }, error -> ez.clearSelection()));
                return Unit.INSTANCE;
            }

            Intrinsics.throwParameterIsNullException("it");
            throw null;
        }

    }

    public RestoreTaskClickListener(DoneTaskListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        Fragment fragment = this.fragment;
        String string = fragment.getString(R.string.alert_restore_task_confirm_title);
        Intrinsics.checkExpressionValueIsNotNull(string, "getString(R.string.alert…store_task_confirm_title)");
        String string1 = this.fragment.getString(R.string.donelist_btn_restore);
        Intrinsics.checkExpressionValueIsNotNull(string1, "getString(R.string.donelist_btn_restore)");
        // The restore text labels the confirming button and the shared cancel text labels the
        // other; RestoreConfirm is handed over as the callback, so the reset starts from the
        // dialog, not here.
        UiUtilsKt.showConfirmDialogForFragment(fragment, null, string, null, string1, this.fragment.getString(R.string.common_btn_cancel), true, new RestoreConfirm());
    }
}
