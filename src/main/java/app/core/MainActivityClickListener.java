package app.core;

import android.view.View;

import com.fensalix.waterapp.app.MainActivity;
import com.fensalix.waterapp.app.MainViewModel;

public final class MainActivityClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public MainActivityClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(View view) {
        // While the view model is loading, a click only shows the loading dialog and does nothing
        // else.
        if (this.activity.getViewModel().isLoading()) {
            MainActivity.showLoadingDialog(this.activity);
            return;
        }
        Analytics analytics = Analytics.INSTANCE;
        Analytics.Event event = null;
        Analytics.track(event.name);
        MainViewModel viewModel = this.activity.getViewModel();
        final class CompletionCallback extends ArityLambda implements NoArgFunction<VoidResult> {
            public CompletionCallback() {
                super(0);
            }

            @Override
            public VoidResult invoke() {
                MainActivityClickListener.this.activity.getViewModel().onComplete();
                return VoidResult.INSTANCE;
            }
        }
        // onComplete runs when completeTasks calls back. The view model is read from the activity
        // again at that time.
        viewModel.completeTasks(viewModel.pendingTasks, new CompletionCallback());
    }
}
