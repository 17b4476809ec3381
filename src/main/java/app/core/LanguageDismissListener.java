package app.core;

import android.view.View;

import com.fensalix.waterapp.feature.setting.lang.LanguageFragment;

/**
 * The language screen's close button: leaves the screen as the back key does.
 */
public final class LanguageDismissListener implements View.OnClickListener {
    public final LanguageFragment fragment;

    public LanguageDismissListener(LanguageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.onBackPressed();
    }
}
