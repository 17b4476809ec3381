package app.core;

import android.view.View;

import fensalix.utils.sthelpcenter.HelpCenterView;

/**
 * Click handler for the help center's bar buttons, chosen by index: 0 the menu button asks the
 * listener for support, 1 the back button goes back in the page history, 2 the close button leaves.
 */
public final class IndexedClickListener implements View.OnClickListener {
   public final int index;
   public final HelpCenterView view;

   public IndexedClickListener(int index, HelpCenterView view) {
      this.index = index;
      this.view = view;
   }

   @Override
   public void onClick(View clicked) {
      HelpCenterView.Listener listener = this.view.listener;
      switch (this.index) {
      case 0:
         if (listener != null) {
            listener.onCloseClick();
         }
         break;
      case 1:
         HelpCenterView.getHelpCenter(this.view).webView.goBack();
         break;
      default:
         if (listener != null) {
            listener.onBackClick();
         }
      }
   }
}
