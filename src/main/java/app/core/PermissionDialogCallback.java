/*
 * A one-argument callback for the info dialog whose action is chosen by an index. The target must
 * be a LocationPermissionListener, whose reminder dialog the callback acts on. Index 0 dismisses
 * that dialog and opens the app's details page in system settings; index 1 only dismisses it; any
 * other index throws.
 */
package app.core;

import android.content.Intent;
import android.net.Uri;

import fensalix.utils.stuikit.dialog.STInfoDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class PermissionDialogCallback extends Lambda<Unit> implements Function1<STInfoDialog, Unit>
{
    public final int index;
    /**
     * Cast to LocationPermissionListener on every use, so any other type makes invoke fail with a
     * ClassCastException.
     */
    public final Object target;

    public PermissionDialogCallback(int index, Object target)
    {
        super(1);
        this.index = index;
        this.target = target;
    }

    @Override
    public final Unit invoke(STInfoDialog it)
    {
        // The STInfoDialog argument is not read; only the index decides what happens.
        Unit result = Unit.INSTANCE;
        if (index != 0)
        {
            if (index != 1)
            {
                throw null;
            }
            ((LocationPermissionListener) this.target).dialog.dismiss();
            return result;
        }
        // Close the dialog and open the app's system settings page.
        ((LocationPermissionListener) this.target).dialog.dismiss();
        ((LocationPermissionListener) this.target).dialog.startActivity(new Intent("android.settings.APPLICATION_DETAILS_SETTINGS").setData(Uri.fromParts("package",((LocationPermissionListener) this.target).dialog.requireActivity().getPackageName(), (String) null)));
        return result;
    }
}
