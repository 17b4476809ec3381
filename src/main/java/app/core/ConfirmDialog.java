package app.core;

import android.app.AlertDialog;
import android.content.Context;

import com.fensalix.waterapp.R;

/**
 * A message with an OK button, shown from any context.
 */
public final class ConfirmDialog {
    private ConfirmDialog() {
    }

    public static void showText(Context context, String message) {
        new AlertDialog.Builder(context).setMessage(message).setPositiveButton(R.string.common_btn_ok, null).show();
    }

    public static void showTextRes(Context context, int messageRes) {
        showText(context, context.getString(messageRes));
    }

    public static void show(Context context, int messageRes) {
        showTextRes(context, messageRes);
    }
}
