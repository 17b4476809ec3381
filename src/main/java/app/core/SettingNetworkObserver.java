/*
 * A one-argument callback for the settings fragment whose behavior is chosen by kind. Kind 0 takes
 * a no-network flag and, when it is true, shows the fragment's network-issue dialog through the
 * child fragment manager. Kind 1 takes a flag and sets the promoteTiv text to one of two string
 * resources. The fragment is stored as an Object and cast to SettingFragment on each call; any
 * other kind throws, and both handled kinds return Unit.
 */
package app.core;

import android.widget.TextView;

import com.fensalix.waterapp.R;
import com.fensalix.waterapp.app.mvvm.BaseFragment;
import com.fensalix.waterapp.feature.setting.SettingFragment;
import com.fensalix.waterapp.ui.dialog.NetworkIssueDialog;

import kotlin.Lazy;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class SettingNetworkObserver extends Lambda implements Function1 {
   public final Object fragment;
   public final int kind;

   public SettingNetworkObserver(int kind, Object fragment) {
      super(1);
      this.kind = kind;
      this.fragment = fragment;
   }

   @Override
   public final Object invoke(Object value) {
      kotlin.Unit unit = kotlin.Unit.INSTANCE;
      Object result;
      switch (this.kind) {
      default:
         throw null;
      case 0:
         Boolean noNetwork = (Boolean) value;
         // A null flag fails this check before anything is shown.
         Intrinsics.checkExpressionValueIsNotNull(noNetwork, "noNetwork");
         if (noNetwork) {
            BaseFragment settingFragment = (SettingFragment) this.fragment;
            // The dialog comes from the fragment's Lazy delegate, so the same instance is created
            // on first access and reused on every later show; it is shown with a null tag.
            Lazy noNetworkDialog = settingFragment.noNetworkDialog$delegate;
            ((NetworkIssueDialog) noNetworkDialog.getValue()).show(((SettingFragment) this.fragment).getChildFragmentManager(), null);
         }

         result = unit;
         break;
      case 1:
         Boolean enabled = (Boolean) value;
         Intrinsics.checkExpressionValueIsNotNull(enabled, "it");
         // true and false choose between two string resource ids for the same text view.
         if (enabled) {
            ((TextView) ((SettingFragment) this.fragment)._$_findCachedViewById(R.id.promoteTiv)).setText(2131886736);
         } else {
            ((TextView) ((SettingFragment) this.fragment)._$_findCachedViewById(R.id.promoteTiv)).setText(2131886777);
         }

         result = unit;
      }

      return result;
   }
}
