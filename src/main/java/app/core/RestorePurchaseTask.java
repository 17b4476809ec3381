/*
 * Restores one in-app purchase for a given sku as a zero-argument Kotlin function. invoke queries
 * the billing client's in-app purchases, takes the first one whose skus contain the sku, and
 * checks its signature against the manager's public key. Depending on the result it tells the
 * listener that the purchase is invalid, cleared or recorded, or first acknowledges it through the
 * manager. Any throwable from these steps is rethrown unchanged.
 */
package app.core;

import com.android.billingclient.api.Purchase;

import java.util.Iterator;
import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class RestorePurchaseTask extends Lambda<Unit> implements Function0<Unit> {
   public final PurchaseManager billingManager;
   public final PurchaseManager.ResultListener listener;
   public final String sku;

   public RestorePurchaseTask(PurchaseManager billingManager, String sku, PurchaseManager.ResultListener listener) {
      // Arity 0 matches Function0, which takes no arguments.
      super(0);
      this.billingManager = billingManager;
      this.sku = sku;
      this.listener = listener;
   }

   @Override
   public Unit invoke() {
      try {
         // Reads the in-app purchases that the billing client returns from its query; a null list
         // leaves purchase null and ends in an invalid report.
         Purchase.PurchasesResult result = this.billingManager.getBillingClient().queryPurchases("inapp");
         Iterable purchases = result.getPurchasesList();
         Purchase purchase = null;
         if (purchases != null) {
            Iterator iterator = purchases.iterator();

            Object candidate;
            // Stops at the first purchase whose skus hold the sku, or leaves candidate null if
            // none does.
            while(true) {
               if (!iterator.hasNext()) {
                  candidate = null;
                  break;
               }

               candidate = iterator.next();
               Purchase it = (Purchase)candidate;
               if (it.getSkus().contains(this.sku)) {
                  break;
               }
            }

            purchase = (Purchase)candidate;
         }

         if (purchase != null) {
            String publicKey = this.billingManager.publicKey;
            String originalJson = purchase.getOriginalJson();
            String signature = purchase.getSignature();
            // The listener hears about the purchase only after its JSON and signature pass
            // verification with the manager's public key.
            if (SignatureVerifier.verifyPurchase(publicKey, originalJson, signature)) {
               // a raw state of 4 marks a pending purchase, reported as state 2
               int purchaseState = purchase.getPurchaseState();

               // Pending purchases are reported as cleared rather than recorded.
               if (purchaseState == 2) {
                  this.listener.onPurchaseCleared();
               } else if (!purchase.isAcknowledged()) {
                  PurchaseCallbacks.ErrorCallback reporter = this.billingManager.callback;
                  if (reporter != null) {
                     reporter.onInfo("Ack on restoring.");
                  }

                  PurchaseManager manager = this.billingManager;
                  String purchaseToken = purchase.getPurchaseToken();
                  manager.acknowledgePurchase(purchaseToken, new AcknowledgeOnRestoreCallback(this, purchase));
               } else {
                  // An acknowledged purchase is reported with the requested sku and the purchase's
                  // original JSON and signature.
                  PurchaseManager.ResultListener resultListener = this.listener;
                  String recordedSku = this.sku;
                  String recordedJson = purchase.getOriginalJson();
                  String recordedSignature = purchase.getSignature();
                  resultListener.onPurchaseRecorded(recordedSku, recordedJson, recordedSignature);
               }
            } else {
               // A failed signature check and a missing purchase are both reported as invalid with
               // a null argument.
               this.listener.onPurchaseInvalid((String)null);
            }
         } else {
            this.listener.onPurchaseInvalid((String)null);
         }

         return Unit.INSTANCE;
      } catch (Throwable thrown) {
         // Because the helper's type parameter is inferred as an unchecked type, checked
         // exceptions pass through invoke without being declared or wrapped.
         throw sneakyThrow(thrown);
      }
   }

   // Rethrows any throwable without wrapping checked exceptions.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
