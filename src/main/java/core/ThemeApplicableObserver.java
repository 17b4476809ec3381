/*
 * Each time the observed list changes, writes one getPrefix value per theme into the dialog's
 * nameTxt and sets on applyBtn a ThemeApplyClickListener built from the dialog holder and that
 * list.
 */
package core;

import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.fensalix.waterapp.R;
import com.fensalix.waterapp.feature.collectable.theme.ThemeApplicableDialog;

import java.util.List;

import app.core.Resource;
import app.core.ThemeApplyClickListener;
import app.core.ThemeDialogHolder;

/**
 * Shows the applicable themes' names and makes "apply" open the first theme's location.
 */
public final class ThemeApplicableObserver implements Observer<List<Resource.ThemeResource>> {
    public final ThemeApplicableDialog dialog;

    public ThemeApplicableObserver(ThemeApplicableDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onChanged(List<Resource.ThemeResource> themes) {
        // An empty list changes nothing, leaving the previous text and click listener in place.
        if (themes.isEmpty()) {
            return;
        }
        StringBuilder names = new StringBuilder();
        for (Resource.ThemeResource theme : themes) {
            // The newline goes only between entries, so prefixes A and B give two lines with no
            // trailing break.
            if (names.length() > 0) {
                names.append('\n');
            }
            names.append(theme.getEntity().getPrefix());
        }
        ((TextView) dialog._$_findCachedViewById(R.id.nameTxt)).setText(names);
        View apply = dialog._$_findCachedViewById(R.id.applyBtn);
        apply.setOnClickListener(new ThemeApplyClickListener(new ThemeDialogHolder(dialog), themes));
    }
}
