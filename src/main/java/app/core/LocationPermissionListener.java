/*
 * Handles the result of the location permission check for the location reminder dialog. When every
 * requested permission is granted, it sets up the dialog's map. Otherwise it shows an info dialog
 * asking for location access. That dialog gets a local dismiss action and two
 * PermissionDialogCallback objects, each holding this listener as its target so it can reach the
 * reminder dialog. Index 0 dismisses the reminder dialog and opens the app's system settings page;
 * index 1 only dismisses it.
 */
package app.core;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

import com.fensalix.waterapp.R;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.listener.multi.BaseMultiplePermissionsListener;
import com.fensalix.waterapp.feature.task.reminder.location.LocationReminderDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class LocationPermissionListener extends BaseMultiplePermissionsListener
{
    public final LocationReminderDialog dialog;

    public LocationPermissionListener(LocationReminderDialog dialog)
    {
        super();
        this.dialog = dialog;
    }

    @Override
    public void onPermissionsChecked(MultiplePermissionsReport report)
    {
        // A null report is handled like a denial, so the explanation dialog is shown instead of
        // the map.
        if ((report != null) && report.areAllPermissionsGranted())
        {
            // Permission granted.
            dialog.setupMap();
        }
        else
        {
            final Context context = dialog.requireContext();
            final FragmentManager manager = dialog.getParentFragmentManager();
            final String title = dialog.getString(R.string.dialog_location_authority_title);
            final String content = dialog.getString(R.string.dialog_location_authority_content);
            final String yes = dialog.getString(R.string.alert_authorization_btn_2);
            final String no = dialog.getString(R.string.common_btn_cancel);
            // The index selects the branch inside PermissionDialogCallback.invoke. The callback
            // casts the target back to this listener to reach the dialog field, so this is the
            // only target type it accepts.
            final PermissionDialogCallback openSettings = new PermissionDialogCallback(0, this);
            final PermissionDialogCallback close = new PermissionDialogCallback(1, this);
            // A local no-argument function object that dismisses the reminder dialog;
            // showInfoDialog receives it alongside the two callbacks.
            final class DismissAction extends Lambda<Unit> implements Function0<Unit>
            {
                @Override
                public Unit invoke()
                {
                    dialog.dismiss();
                    return Unit.INSTANCE;
                }

                public DismissAction()
                {
                    super(0);
                }
            }
            // All dialog texts are read from string resources through the reminder dialog before
            // the call, so the dialog must still be attached to a context here.
            UiUtilsKt.showInfoDialog(context, manager, title, content, null, yes, false, no, false, "", null, false, new DismissAction(), close, openSettings);
        }
    }
}
