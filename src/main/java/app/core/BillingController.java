/*
 * A Kotlin function object that starts one purchase each time it is invoked. It builds a details
 * query for the single sku with product type "inapp" and sends it on the manager's billing client.
 * The handler receives this controller, so it has the activity, sku and error listener for the
 * next step.
 */
package app.core;

import android.app.Activity;

import com.android.billingclient.api.SkuDetailsParams;

import java.util.Collections;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/** Starts the purchase of one in-app SKU: queries its details, then SkuDetailsResponseHandler launches the billing flow. */
public final class BillingController extends Lambda<Unit> implements Function0<Unit> {
   public final PurchaseManager billing;
   public final String sku;
   public final PurchaseManager.PurchaseListener errorListener;
   public final Activity activity;

   public BillingController(PurchaseManager billing, String sku, PurchaseManager.PurchaseListener errorListener, Activity activity) {
      // Arity 0 matches Function0's no-argument invoke.
      super(0);
      this.billing = billing;
      this.sku = sku;
      this.errorListener = errorListener;
      this.activity = activity;
   }

   @Override
   public Unit invoke() {
      SkuDetailsParams params = SkuDetailsParams.newBuilder()
         .setSkusList(Collections.singletonList(sku))
         .setType("inapp")
         .build();
      // Returns at once; the query result arrives later on the handler.
      billing.getBillingClient().querySkuDetailsAsync(params, new SkuDetailsResponseHandler(this));
      return Unit.INSTANCE;
   }
}
