package app.core;

import com.fensalix.waterapp.app.mvvm.BaseDialog;

/**
 * Holds the dialog whose buttons act on it.
 */
public final class ThemeDialogHolder {
    public final BaseDialog dialog;

    public ThemeDialogHolder(BaseDialog dialog) {
        this.dialog = dialog;
    }
}
