package app.core;

import android.content.Intent;
import android.net.Uri;

import fensalix.utils.stuikit.dialog.STInfoDialog;

/**
 * target must be a LocationPermissionListener, or the cast throws ClassCastException.
 */
public final class PermissionDialogCallback extends LambdaBase implements Callback1<STInfoDialog, UnitResult>
{
    public final int index;
    public final Object target;

    public PermissionDialogCallback(int index, Object target)
    {
        super(1);
        this.index = index;
        this.target = target;
    }

    @Override
    public final UnitResult invoke(STInfoDialog it)
    {
        UnitResult result = UnitResult.INSTANCE;
        if (index != 0)
        {
            if (index != 1)
            {
                // An index other than 0 or 1 throws NullPointerException.
                throw null;
            }
            ((LocationPermissionListener) this.target).dialog.dismissDialog(false, false);
            return result;
        }
        // Close the dialog and open the app's system settings page.
        ((LocationPermissionListener) this.target).dialog.dismissDialog(false, false);
        ((LocationPermissionListener) this.target).dialog.startActivity(new Intent("android.settings.APPLICATION_DETAILS_SETTINGS").setData(Uri.fromParts("package",((LocationPermissionListener) this.target).dialog.requireActivity().getPackageName(), (String) null)));
        // The settings URI is "package:" followed by this app's package name. That opens this
        // app's own details page.
        return result;
    }
}
