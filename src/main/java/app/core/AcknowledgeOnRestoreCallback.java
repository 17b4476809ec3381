/*
 * Runs when the billing client answers an acknowledgement for a restored purchase. It reads the
 * billing manager, listener and sku from the restore task it was built with.
 */
package app.core;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/** Records a restored purchase once its acknowledgement succeeds; otherwise reports it as not complete. */
public final class AcknowledgeOnRestoreCallback extends Lambda<Unit> implements Function1<BillingResult, Unit> {
   public final RestorePurchaseTask task;
   public final Purchase purchase;

   public AcknowledgeOnRestoreCallback(RestorePurchaseTask task, Purchase purchase) {
      super(1);
      this.task = task;
      this.purchase = purchase;
   }

   @Override
   public Unit invoke(BillingResult result) {
      // PurchaseManager.isBillingOk, given the task's billing manager, judges success. The sku
      // comes from the task, while the JSON and signature come from this purchase.
      if (PurchaseManager.isBillingOk(task.billingManager, result)) {
         task.listener.onPurchaseRecorded(task.sku, purchase.getOriginalJson(), purchase.getSignature());
      } else {
         task.listener.onPurchaseCleared();
      }
      return Unit.INSTANCE;
   }
}
