package app.core;

import android.view.View;

import com.fensalix.waterapp.app.mvvm.BaseFragment;

/**
 * A settings page's close button: goes back up.
 */
public final class DismissClickListener implements View.OnClickListener {
    public final BaseFragment fragment;

    public DismissClickListener(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.getNavController().navigateUp();
    }
}
