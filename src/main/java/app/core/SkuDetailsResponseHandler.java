package app.core;

import android.app.Activity;

import com.android.billingclient.api.SkuDetails;

import java.util.List;

public final class SkuDetailsResponseHandler implements SkuDetailsListener {
  public final BillingController controller;

  public SkuDetailsResponseHandler(BillingController controller) {
    this.controller = controller;
  }

  @Override
  public final void onSkuDetailsResponse(final Options2 result, List<SkuDetails> skuDetailsList) {
    if (!BillingManager.isBillingOk(controller.billing, result)) {
      controller.errorListener.reportError(result.size, "Failed to query sku details list. " + result.label);
      BillingEvents.ErrorCallback callback = controller.billing.errorCallback;
      if (callback != null) {
        callback.onError(result.size + ": Failed to query sku details list. " + result.label);
      }
      return;
    }
    // A null list is handled the same as an empty one.
    if (skuDetailsList == null || skuDetailsList.isEmpty()) {
      controller.errorListener.reportError(result.size, "Empty sku details list.");
      BillingEvents.ErrorCallback callback = controller.billing.errorCallback;
      if (callback != null) {
        callback.onError(result.size + ": Empty sku details list.");
      }
      return;
    }
    SkuDetails mySku = null;
    // The first entry whose "productId" equals controller.sku is used; later duplicates are
    // ignored.
    for (SkuDetails it : skuDetailsList) {
      if (it.b.optString("productId").equals(controller.sku)) {
        mySku = it;
        break;
      }
    }
    if (mySku == null) {
      controller.errorListener.reportError(result.size, "Sku (" + controller.sku + ") is not found.");
      BillingEvents.ErrorCallback callback = controller.billing.errorCallback;
      if (callback != null) {
        callback.onError(result.size + ": Sku (" + controller.sku + ") is not found.");
      }
      return;
    }
    BillingClient billingClient = controller.billing.getBillingClient();
    Activity activity = controller.activity;
    BillingFlowParams params = new BillingFlowParams();
    params.a = mySku;
    params.b = null;
    params.c = null;
    params.d = null;
    params.e = false;
    params.f = 0;
    params.g = null;
    Options2 billingResult = billingClient.launchBillingFlow(activity, params);
    if (!BillingManager.isBillingOk(controller.billing, billingResult)) {
      controller.errorListener.reportError(billingResult.size, "Failed to launch billing flow. " + billingResult.label);
      BillingEvents.ErrorCallback callback = controller.billing.errorCallback;
      if (callback != null) {
        callback.onError(billingResult.size + ": Failed to launch billing flow. " + billingResult.label);
      }
      return;
    }
    // Set only after the flow launched successfully, so any failure leaves pendingSku unchanged.
    controller.billing.pendingSku = controller.sku;
  }
}
