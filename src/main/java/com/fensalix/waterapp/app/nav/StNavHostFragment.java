/*
 * A NavHostFragment that relays activity results to its child fragments, so fragments shown inside
 * the navigation host receive results delivered to the host, while view teardown is left to the
 * base class.
 */
package com.fensalix.waterapp.app.nav;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.navigation.fragment.NavHostFragment;

import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;


public final class StNavHostFragment extends NavHostFragment {
    // Forwards the result to every child fragment.
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        FragmentManager childFragmentManager = getChildFragmentManager();
        Intrinsics.checkNotNullExpressionValue(childFragmentManager, "childFragmentManager");
        Iterable<Fragment> fragments = childFragmentManager.getFragments();
        Intrinsics.checkNotNullExpressionValue(fragments, "childFragmentManager.fragments");
        // Children are called in the order getFragments returns them, each with the same request
        // code, result code and data, so each child has to ignore codes it did not issue.
        for (Iterator<Fragment> it = fragments.iterator(); it.hasNext(); ) {
            Fragment fragment = it.next();
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
