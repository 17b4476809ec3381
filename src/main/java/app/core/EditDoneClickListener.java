package app.core;

import android.view.View;

import com.fensalix.waterapp.app.MainActivity;
import com.fensalix.waterapp.app.MainViewModel;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Marks the selected tasks done, then leaves the selecting mode.
 */
public final class EditDoneClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public EditDoneClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(View view) {
        // An empty selection has nothing to complete.
        if (this.activity.getViewModel2().isSelectionEmpty()) {
            return;
        }
        Analytics.log(Analytics.ButtonClick.INSTANCE);
        MainViewModel viewModel = this.activity.getViewModel2();
        final class CompletionCallback extends Lambda<Unit> implements Function0<Unit> {
            public CompletionCallback() {
                super(0);
            }

            @Override
            public Unit invoke() {
                EditDoneClickListener.this.activity.getViewModel2().clearSelection();
                return Unit.INSTANCE;
            }
        }
        // stopSelecting runs when completeTasks calls back. The view model is read from the activity
        // again at that time.
        viewModel.completeTasks(new ArrayList<>(viewModel.selectedTasks), new CompletionCallback());
    }
}
