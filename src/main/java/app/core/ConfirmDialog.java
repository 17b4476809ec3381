package app.core;

import android.app.AlertDialog;
import android.content.Context;

import com.fensalix.waterapp.R;

/**
 * A message with an icon and a title, closed by its OK button.
 */
public final class ConfirmDialog extends AlertDialog {
   public ConfirmDialog(Context context, int titleRes, int iconRes) {
      super(context);
      this.setIcon(iconRes);
      this.setTitle(titleRes);
      this.setButton(BUTTON_POSITIVE, context.getString(R.string.common_btn_ok), (dialog, which) -> dialog.dismiss());
   }
}
