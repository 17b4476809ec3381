package com.fensalix.waterapp.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import app.core.Intrinsics;

import com.fensalix.waterapp.R;


public final class LoadingDialogFragment extends DialogFragment {
    private boolean showPending;

    public void dismissIfShown() {
        // Acts only when added or a show is pending. An IllegalStateException from dismiss is swallowed, so a call at the
        // wrong lifecycle point does not crash.
        try {
            if (isAdded() || showPending) {
                showPending = false;
                dismiss();
            }
        } catch (IllegalStateException illegalStateException) {
            // a failed dismissal is ignored
        }
    }

    public void showOnce(FragmentManager manager, String tag) {
        if (manager == null) {
            Intrinsics.throwParameterIsNullException("manager");
            throw null;
        }
        // Calling it again while already added is a no-op, so the dialog is never added twice.
        if (!isAdded() && !showPending) {
            show(manager, tag);
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Until the queued add runs, isAdded() is false, so a dismissal at once has to know of it.
        showPending = true;
        super.show(manager, tag);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setStyle(0, 2131951636);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        if (inflater == null) {
            Intrinsics.throwParameterIsNullException("inflater");
            throw null;
        }
        return inflater.inflate(R.layout.layout_dialog_fragment_loading, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        showPending = false;
    }
}
