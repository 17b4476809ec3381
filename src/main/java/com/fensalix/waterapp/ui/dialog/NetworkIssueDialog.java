/*
 * Shows a plain informational dialog inflated from its layout, whose single OK button dismisses
 * it.
 */
package com.fensalix.waterapp.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fensalix.waterapp.R;
import com.fensalix.waterapp.app.mvvm.BaseDialog;

public final class NetworkIssueDialog extends BaseDialog {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_network_issue, container, false);
        ((Button) view.findViewById(R.id.okBtn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // The outer instance is used because inside the anonymous listener this refers to
                // the listener.
                NetworkIssueDialog.this.dismiss();
            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Empty because this dialog keeps no view cache.
     */
    public void _$_clearFindViewByIdCache() {
    }

}
