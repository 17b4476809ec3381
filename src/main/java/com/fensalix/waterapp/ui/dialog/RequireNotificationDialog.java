/*
 * Shows a full-screen dialog that asks the user to enable notifications. After the view is
 * created, it looks up the set button through a cache that each instance keeps. A click opens the
 * app-wide notification settings if notifications are off, or else the reminder channel's settings
 * if that channel is off, and then dismisses the dialog in every case. The cache is cleared when
 * the view is destroyed, so a recreated view is looked up again.
 */
package com.fensalix.waterapp.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fensalix.waterapp.R;
import com.fensalix.waterapp.app.mvvm.BaseDialog;

import java.util.HashMap;

import core.NotificationHelper;

public final class RequireNotificationDialog extends BaseDialog {
    /**
     * Maps view ids to views already found. It is created on first use.
     */
    public HashMap _$_findViewCache;

    /** {@inheritDoc} */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The style must be set before super.onCreateDialog so that the dialog is built with the
        // full-screen theme.
        setStyle(STYLE_NORMAL, R.style.FullScreenDialog);
        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        return dialog;
    }

    /** {@inheritDoc} */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_require_notification, container, false);
    }

    /** {@inheritDoc} */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the cache after the view is destroyed stops stale views from being reused when
        // the view is recreated.
        _$_clearFindViewByIdCache();
    }

    /** {@inheritDoc} */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        View setBtn = null;
        super.onViewCreated(view, savedInstanceState);
        // look the button up through the view cache
        if (_$_findViewCache == null) {
            _$_findViewCache = new HashMap<>();
        }
        View cached = (View) _$_findViewCache.get(R.id.setBtn);
        if (cached == null) {
            // In onViewCreated, getView already returns the view inflated by onCreateView.
            View root = getView();
            if (root != null) {
                cached = root.findViewById(R.id.setBtn);
                _$_findViewCache.put(R.id.setBtn, cached);
                setBtn = cached;
            }
        } else {
            setBtn = cached;
        }
        ((Button) setBtn).setOnClickListener(v -> {
            if (!NotificationHelper.areNotificationsEnabled(requireContext())) {
                startActivity(NotificationHelper.createSettingsIntent(requireContext(), null));
            } else if (!NotificationHelper.isChannelEnabled(requireContext(), "CHANNEL_REMINDER_1")) {
                startActivity(NotificationHelper.createSettingsIntent(requireContext(), "CHANNEL_REMINDER_1"));
            }
            // Runs whichever branch is taken, so the dialog always closes after a click.
            dismiss();
        });
    }

    public void _$_clearFindViewByIdCache() {
        HashMap map = _$_findViewCache;
        if (map != null) {
            map.clear();
        }
    }
}
