/*
 * Holds a fragment whose view is a blank View built from the inflater's context, with no layout
 * and no cached views.
 */
package com.fensalix.waterapp.feature.game;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fensalix.waterapp.app.mvvm.BaseFragment;

import app.core.Intrinsics;

public final class GameFragment extends BaseFragment {
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        if (layoutInflater != null) {
            return new View(layoutInflater.getContext());
        }
        // A null inflater throws instead of returning a view.
        Intrinsics.throwParameterIsNullException("inflater");
        throw null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public void _$_clearFindViewByIdCache() {
    }
}
