/*
 * Handles the result of a Google Play Billing SKU details query for controller.sku and, on
 * success, launches the purchase flow for it from controller.activity. Four failures are handled:
 * a bad query result, a null or empty list, the SKU missing from the list, or a failed launch.
 * Each is reported to controller.errorListener and, when one is set, to the billing ErrorCallback
 * with the response code prefixed, and then the method returns. Only a successful launch sets
 * controller.billing.pendingSku, marking the SKU whose flow was launched.
 */
package app.core;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.List;

public final class SkuDetailsResponseHandler implements SkuDetailsResponseListener {
  public final BillingController controller;

  public SkuDetailsResponseHandler(BillingController controller) {
    this.controller = controller;
  }

  @Override
  public final void onSkuDetailsResponse(final BillingResult result, List<SkuDetails> skuDetailsList) {
    if (!PurchaseManager.isBillingOk(controller.billing, result)) {
      controller.errorListener.onPurchaseError(result.getResponseCode(), "Failed to query sku details list. " + result.getDebugMessage());
      PurchaseCallbacks.ErrorCallback callback = controller.billing.callback;
      if (callback != null) {
        callback.onError(result.getResponseCode() + ": Failed to query sku details list. " + result.getDebugMessage());
      }
      return;
    }
    // A null list is treated like an empty one and reported with the query's response code, which
    // has already passed isBillingOk.
    if (skuDetailsList == null || skuDetailsList.isEmpty()) {
      controller.errorListener.onPurchaseError(result.getResponseCode(), "Empty sku details list.");
      PurchaseCallbacks.ErrorCallback callback = controller.billing.callback;
      if (callback != null) {
        callback.onError(result.getResponseCode() + ": Empty sku details list.");
      }
      return;
    }
    SkuDetails mySku = null;
    for (SkuDetails it : skuDetailsList) {
      // Matching is exact string equality on the SKU id, and the first match wins.
      if (it.getSku().equals(controller.sku)) {
        mySku = it;
        break;
      }
    }
    if (mySku == null) {
      controller.errorListener.onPurchaseError(result.getResponseCode(), "Sku (" + controller.sku + ") is not found.");
      PurchaseCallbacks.ErrorCallback callback = controller.billing.callback;
      if (callback != null) {
        callback.onError(result.getResponseCode() + ": Sku (" + controller.sku + ") is not found.");
      }
      return;
    }
    BillingClient billingClient = controller.billing.getBillingClient();
    Activity activity = controller.activity;
    BillingFlowParams params = BillingFlowParams.newBuilder().setSkuDetails(mySku).build();
    BillingResult billingResult = billingClient.launchBillingFlow(activity, params);
    // For this error the response code comes from the launch result, not the query result.
    if (!PurchaseManager.isBillingOk(controller.billing, billingResult)) {
      controller.errorListener.onPurchaseError(billingResult.getResponseCode(), "Failed to launch billing flow. " + billingResult.getDebugMessage());
      PurchaseCallbacks.ErrorCallback callback = controller.billing.callback;
      if (callback != null) {
        callback.onError(billingResult.getResponseCode() + ": Failed to launch billing flow. " + billingResult.getDebugMessage());
      }
      return;
    }
    controller.billing.pendingSku = controller.sku;
  }
}
