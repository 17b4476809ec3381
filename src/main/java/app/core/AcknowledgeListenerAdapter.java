/*
 * Bridges the billing library's acknowledge listener to a Kotlin function, so a lambda can receive
 * the result.
 */
package app.core;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Hands the billing client's acknowledge result to a callback. */
public final class AcknowledgeListenerAdapter implements AcknowledgePurchaseResponseListener {
   public final Function1<? super BillingResult, Unit> callback;

   public AcknowledgeListenerAdapter(Function1<? super BillingResult, Unit> callback) {
      this.callback = callback;
   }

   @Override
   public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
      // The result is passed on unchanged, and the callback's return value is dropped.
      callback.invoke(billingResult);
   }
}
