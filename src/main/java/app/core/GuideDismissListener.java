/*
 * Each click, whatever view was clicked, calls navigateUp on the guide fragment's nav controller.
 */
package app.core;

import android.view.View;

import com.fensalix.waterapp.feature.setting.guide.GuideFragment;

/**
 * The guide screen's close button: goes back up.
 */
public final class GuideDismissListener implements View.OnClickListener {
    public final GuideFragment fragment;

    public GuideDismissListener(GuideFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.getNavController().navigateUp();
    }
}
