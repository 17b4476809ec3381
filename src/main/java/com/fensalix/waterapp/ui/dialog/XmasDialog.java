/*
 * Shows a full-screen holiday dialog that cannot be cancelled. Once its view exists, it finds the
 * OK button through a cache that each instance keeps. A click stores a boolean preference that
 * marks the dialog as shown, then dismisses it. The cache is cleared when the view is destroyed.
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

import app.core.PreferenceManager;

public final class XmasDialog extends BaseDialog {
    public static final int INIT_MARKER;
    /**
     * Maps view ids to views already found. It is created lazily in onViewCreated.
     */
    public HashMap _$_findViewCache;

    static {
        INIT_MARKER = 0;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The style is applied before the dialog is built so that the full-screen theme takes
        // effect.
        setStyle(STYLE_NORMAL, R.style.FullScreenDialog);
        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Back presses and outside taps cannot close this dialog; only the OK button does.
        setCancelable(false);
        return dialog;
    }

    /** {@inheritDoc} */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_xmas, container, false);
    }

    /** {@inheritDoc} */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        _$_clearFindViewByIdCache();
    }

    public void _$_clearFindViewByIdCache() {
        HashMap map = _$_findViewCache;
        if (map != null) {
            map.clear();
        }
    }

    /** {@inheritDoc} */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        View okBtn = null;
        super.onViewCreated(view, savedInstanceState);
        // look the button up through the view cache
        if (_$_findViewCache == null) {
            _$_findViewCache = new HashMap<>();
        }
        // Keys are boxed id integers, so a lookup matches the key used by put below.
        View cached = (View) _$_findViewCache.get(R.id.okBtn);
        if (cached == null) {
            View root = getView();
            if (root != null) {
                cached = root.findViewById(R.id.okBtn);
                _$_findViewCache.put(R.id.okBtn, cached);
                okBtn = cached;
            }
        } else {
            okBtn = cached;
        }
        ((Button) okBtn).setOnClickListener(v -> {
            ((PreferenceManager) preferenceManager$delegate.getValue()).putBoolean("is_2019_xmas_dialog_shown", true);
            // The flag is written before dismiss runs, so the dialog is recorded as shown once the
            // user confirms.
            dismiss();
        });
    }
}
