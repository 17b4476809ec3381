/*
 * A fragment whose entire view is a bare View built from the inflater's context, with no layout or
 * state; its view-destroyed hook does nothing.
 */
package com.fensalix.waterapp.app.nav;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fensalix.waterapp.app.mvvm.BaseFragment;

import app.core.Intrinsics;


public final class EmptyFragment extends BaseFragment {

    // Fragment
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (inflater == null) {
            Intrinsics.throwParameterIsNullException("inflater");
            throw null;
        }
        // The returned view has no content and no fixed size, so the fragment shows nothing.
        return new View(inflater.getContext());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onViewDestroyed() {

    }
}
