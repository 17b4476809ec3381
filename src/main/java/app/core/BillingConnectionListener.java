/*
 * Turns the billing client's setup callback into a deferred action. When
 * PurchaseManager.isBillingOk accepts the result, the stored action runs. Otherwise the manager's
 * callback, if one is set, receives an error text.
 */
package app.core;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** Runs a billing action once the connection to the billing client is set up. */
public final class BillingConnectionListener implements BillingClientStateListener {
   public final PurchaseManager manager;
   public final Function0<Unit> action;

   public BillingConnectionListener(PurchaseManager manager, Function0<Unit> action) {
      this.manager = manager;
      this.action = action;
   }

   @Override
   public void onBillingSetupFinished(BillingResult billingResult) {
      if (PurchaseManager.isBillingOk(manager, billingResult)) {
         action.invoke();
      } else if (manager.callback != null) {
         // The message starts with the numeric response code and ends with the client's debug
         // message.
         manager.callback.onError(billingResult.getResponseCode() + ": Failed to connect billing service. " + billingResult.getDebugMessage());
      }
   }

   @Override
   public void onBillingServiceDisconnected() {
   }
}
