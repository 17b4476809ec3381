/*
 * Handles clicks on the location reminder dialog according to mode. Mode 0 opens a
 * LocationTriggerBottomSheet through the dialog's fragment manager, and mode 1 empties the search
 * field. The target must be a BaseLocationReminderDialog, or the cast throws.
 */
package com.fensalix.waterapp.feature.task.reminder.location;

import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.fensalix.waterapp.R;

import kotlin.jvm.internal.Intrinsics;


public final class ActionClickListener implements View.OnClickListener {
    public final int mode;
    public final Object target;

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                DialogFragment triggerSheet = new LocationTriggerBottomSheet();
                FragmentManager fragmentManager = ((BaseLocationReminderDialog) target).getFragmentManager();
                // A null fragment manager throws a NullPointerException before any sheet is shown.
                if (fragmentManager == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                triggerSheet.show(fragmentManager, null);
                break;
            // Setting empty text fires the search field's watcher, which hides the clear button
            // and reports an empty search unless suppressTextChange is set.
            case 1:
                ((EditText) ((BaseLocationReminderDialog) target).findCachedView(R.id.searchEdt)).setText("");
                break;
            default:
                // Any other mode throws a NullPointerException.
                throw null;
        }
    }

    public ActionClickListener(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }
}
