package app.core;

import android.app.AlertDialog;
import android.content.Context;

import com.fensalix.waterapp.R;

/**
 * A message with an OK button: a dialog with an icon and a title, or a text shown from any context.
 */
public final class ConfirmDialog extends AlertDialog {
   public ConfirmDialog(Context context, int titleRes, int iconRes) {
      super(context);
      this.setIcon(iconRes);
      this.setTitle(titleRes);
      this.setButton(BUTTON_POSITIVE, context.getString(R.string.common_btn_ok), (dialog, which) -> dialog.dismiss());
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
