/*
 * Forwards touches from a source view to a dropdown spinner's popup, opening the popup when
 * forwarding begins.
 */
package app.core;

import android.annotation.SuppressLint;
import android.view.View;

public class PopupItemViewHolder extends ForwardingTouchListener {
  public final DropdownSpinner popup;
  public final DropdownSpinner.DropdownPopup item;

  @Override
  public ShowableMenu getPopup() {
    return item;
  }

  @SuppressLint ("SyntheticAccessor")
  @Override
  public boolean onForwardingStarted() {
    // The check prevents reopening an already visible popup.
    if (!popup.getInternalPopup().isShowing()) {
      popup.showPopup();
    }
    // Returning true always lets the forwarding go ahead.
    return true;
  }

  public PopupItemViewHolder(final DropdownSpinner popup, final View srcView, final DropdownSpinner.DropdownPopup item) {
    super(srcView);
    this.popup = popup;
    this.item = item;
  }
}
