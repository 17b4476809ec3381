/*
 * Handles clicks on settings screen views by running one of three actions on a SettingFragment.
 * Sign up and log in both read the view model's connectivity LiveData. When it holds TRUE, sign up
 * shows a SignUpDialog and log in navigates to the login dialog. Otherwise the code logs an
 * enter_cta analytics event tagged with the view name, records that name in
 * EventParams.UnlockPremium.fromView and shows the fragment's alert.
 */
package app.core;

import android.os.Bundle;
import android.view.View;

import com.fensalix.waterapp.R;
import com.fensalix.waterapp.app.mvvm.BaseFragment;
import com.fensalix.waterapp.feature.setting.SettingFragment;
import com.fensalix.waterapp.feature.setting.account.SignUpDialog;

import kotlin.text.StringsKt;

/**
 * The kind selects the action on target, a SettingFragment: 0 goes back, 1 signs up and 2 logs in.
 */
public final class ClickListener implements View.OnClickListener {
   public final int kind;
   public final Object target;

   public ClickListener(int kind, Object target) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final void onClick(View view) {
      switch(this.kind) {
      case 0:
         BaseFragment baseFragment = (SettingFragment)this.target;
         baseFragment.getNavController().navigateUp();
         break;
      case 1:
         SettingFragment signUpFragment = (SettingFragment)this.target;
         // Only an explicit TRUE counts as connected; a null or FALSE value takes the alert path.
         if (Intrinsics.areEqual((Boolean)signUpFragment.getViewModel().getConnectivityLive().getValue(), Boolean.TRUE)) {
            (new SignUpDialog()).show(signUpFragment.getChildFragmentManager(), (String)null);
         } else {
            CompositeAnalyticsTool signUpLogger = signUpFragment.getAnalyticsTools();
            if (signUpLogger == null) {
               Intrinsics.throwParameterIsNullException("logger");
               throw null;
            }

            // The view name is written both to the shared static fromView and to the event's
            // from_view parameter.
            EventParams.UnlockPremium.fromView = "sign_up";
            Bundle signUpParams = new Bundle();
            signUpParams.putString("from_view", "sign_up");
            signUpLogger.logEvent("enter_cta", signUpParams);
            signUpFragment.showAlert();
         }
         break;
      case 2:
         SettingFragment loginFragment = (SettingFragment)this.target;
         // The string comparisons compare fixed constants: "global" never equals "china" and
         // always equals itself, so only connectivity decides the branch.
         if (!Intrinsics.areEqual((Boolean)loginFragment.getViewModel().getConnectivityLive().getValue(), Boolean.TRUE)
               && !StringsKt.equals("global", "china", false)) {
            if (StringsKt.equals("global", "global", false)) {
               CompositeAnalyticsTool loginLogger = loginFragment.getAnalyticsTools();
               if (loginLogger == null) {
                  Intrinsics.throwParameterIsNullException("logger");
                  throw null;
               }

               EventParams.UnlockPremium.fromView = "login";
               Bundle loginParams = new Bundle();
               loginParams.putString("from_view", "login");
               loginLogger.logEvent("enter_cta", loginParams);
               loginFragment.showAlert();
            }
         } else {
            UiUtilsKt.navigateSafeTo(loginFragment.getNavController(), R.id.action_settingsFragment_to_loginDialog);
         }
         break;
      default:
         // Any other kind throws a NullPointerException.
         throw null;
      }

   }
}
