/*
 * Handles both buttons of the data-collection dialog. The action code decides whether the report
 * setting and the App's analytics flag are turned on or off, and then the dialog is dismissed. The
 * dialog is held as Object and cast to CollectDataDialog, so it must be one. Its view model is
 * reached through the dialog's lazy delegate.
 */
package com.fensalix.waterapp.ui.dialog;

import android.content.Context;
import android.view.View;

import com.fensalix.waterapp.app.App;

import kotlin.Lazy;

public final class ActionClickListener implements View.OnClickListener {
    public final int action;
    public final Object dialog;

    // action 0 agrees to data collection, action 1 refuses it
    @Override
    public final void onClick(View it) {
        Lazy viewModelDelegate;
        Object viewModel;
        switch(this.action){
            case 0:
                viewModelDelegate = ((CollectDataDialog)this.dialog).viewModelDelegate;
                // getValue builds the view model on first access through ViewModelInitializer and
                // returns the same instance afterwards.
                viewModel = (CollectDataViewModel)viewModelDelegate.getValue();
                ((CollectDataViewModel)viewModel).arguments.getSettings().setReport(true);
                Context context = ((CollectDataViewModel)viewModel).arguments.getContext();
                // Analytics is switched only when the context is the App; otherwise only the
                // stored setting changes.
                if (context instanceof App) {
                    ((App) context).setAnalyticsEnabled(true);
                }
                ((CollectDataDialog)this.dialog).dismiss();
                return;
            case 1:
                viewModelDelegate = ((CollectDataDialog)this.dialog).viewModelDelegate;
                viewModel = (CollectDataViewModel)viewModelDelegate.getValue();
                ((CollectDataViewModel)viewModel).arguments.getSettings().setReport(false);
                context = ((CollectDataViewModel)viewModel).arguments.getContext();
                if (context instanceof App) {
                    ((App) context).setAnalyticsEnabled(false);
                }
                ((CollectDataDialog)this.dialog).dismiss();
                return;
            default:
                // Any action other than 0 or 1 throws a NullPointerException.
                throw null;
        }
    }

    public ActionClickListener(int action, Object dialog){
        this.action = action;
        this.dialog = dialog;
    }
}
