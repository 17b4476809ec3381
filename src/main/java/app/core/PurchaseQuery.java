/*
 * A no-argument Kotlin function that sends a SkuDetailsParams for the single sku, of type inapp,
 * through the manager's billing client. invoke returns at once, and the answer arrives later in
 * the listener. There the first detail whose SKU equals sku passes its price string to onPrice;
 * otherwise the manager's callback, if set, gets an error.
 */
package app.core;

import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;

import java.util.Collections;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/** Queries the price of one in-app SKU and hands it to a callback. */
public final class PurchaseQuery extends Lambda<Unit> implements Function0<Unit> {
   public final PurchaseManager manager;
   public final String sku;
   /**
    * Receives the store's formatted price string, at most once per invoke.
    */
   public final Function1<? super String, ?> onPrice;

   public PurchaseQuery(PurchaseManager manager, String sku, Function1<? super String, ?> onPrice) {
      super(0);
      this.manager = manager;
      this.sku = sku;
      this.onPrice = onPrice;
   }

   @Override
   public Unit invoke() {
      SkuDetailsParams params = SkuDetailsParams.newBuilder()
         .setSkusList(Collections.singletonList(sku))
         .setType("inapp")
         .build();
      manager.getBillingClient().querySkuDetailsAsync(params, (result, detailsList) -> {
         // A failed billing result or a null list skips the search and falls through to the error
         // report.
         if (PurchaseManager.isBillingOk(manager, result) && detailsList != null) {
            for (SkuDetails details : detailsList) {
               if (sku.equals(details.getSku())) {
                  onPrice.invoke(details.getPrice());
                  // Returning here keeps a found price from also being reported as an error.
                  return;
               }
            }
         }
         // Reached when the response was not OK, the list was null or empty, or no detail matched
         // the SKU; the message joins the response code, the SKU and the debug message.
         if (manager.callback != null) {
            manager.callback.onError(result.getResponseCode() + ": Sku (" + sku + ") price is not found. " + result.getDebugMessage());
         }
      });
      return Unit.INSTANCE;
   }
}
