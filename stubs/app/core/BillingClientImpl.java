/*
 * Unlike the Play library, the constructor keeps only the purchases listener and drops the context
 * and flags. The connection, SKU and acknowledge callbacks also run at once on the calling thread
 * rather than asynchronously.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.PriceChangeConfirmationListener;
import com.android.billingclient.api.PriceChangeFlowParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Google Play Billing's BillingClientImpl, which needs the Play Store's billing service:
 * it connects at once, knows only the SKU details and purchases that a test gives it (none otherwise),
 * and ends every purchase flow with the user cancelling, so nothing is bought.
 */
public final class BillingClientImpl extends BillingClient {
   private final PurchasesUpdatedListener listener;
   private final List<SkuDetails> skuDetails = new ArrayList<>();
   private final List<Purchase> purchases = new ArrayList<>();
   private boolean ready;

   public BillingClientImpl(Context context, int childDirected, int underAgeOfConsent, boolean enablePendingPurchases,
         PurchasesUpdatedListener listener) {
      this.listener = listener;
   }

   /** For tests: a product the store lists. */
   public void addSkuDetails(SkuDetails details) {
      skuDetails.add(details);
   }

   /** For tests: a purchase the store holds for the user. */
   public void addPurchase(Purchase purchase) {
      purchases.add(purchase);
   }

   private static BillingResult result(int responseCode, String debugMessage) {
      return BillingResult.newBuilder().setResponseCode(responseCode).setDebugMessage(debugMessage).build();
   }

   @Override
   public void startConnection(BillingClientStateListener stateListener) {
      ready = true;
      stateListener.onBillingSetupFinished(result(BillingResponseCode.OK, ""));
   }

   @Override
   public boolean isReady() {
      return ready;
   }

   @Override
   public void endConnection() {
      ready = false;
   }

   @Override
   public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener responseListener) {
      List<SkuDetails> found = new ArrayList<>();
      for (SkuDetails details : skuDetails) {
         if (params.getSkusList().contains(details.getSku()) && details.getType().equals(params.getSkuType())) {
            found.add(details);
         }
      }
      responseListener.onSkuDetailsResponse(result(BillingResponseCode.OK, ""), found);
   }

   @Override
   public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
      new Handler(Looper.getMainLooper()).post(
         () -> listener.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED, "User canceled."), null));
      return result(BillingResponseCode.OK, "");
   }

   @Override
   public Purchase.PurchasesResult queryPurchases(String skuType) {
      return new Purchase.PurchasesResult(result(BillingResponseCode.OK, ""), new ArrayList<>(purchases));
   }

   @Override
   public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener responseListener) {
      // Only checks the token against purchases a test added, answering ITEM_NOT_OWNED for any
      // other, and sends nothing to Google Play.
      int code = BillingResponseCode.ITEM_NOT_OWNED;
      for (Purchase purchase : purchases) {
         if (purchase.getPurchaseToken().equals(params.getPurchaseToken())) {
            code = BillingResponseCode.OK;
         }
      }
      if (responseListener != null) {
         responseListener.onAcknowledgePurchaseResponse(result(code, ""));
      }
   }

   /**
    * This and the calls below throw UnsupportedOperationException here, where the Play library
    * returns a state or result or answers through the listener.
    */
   @Override
   public int getConnectionState() {
      throw new UnsupportedOperationException();
   }

   @Override
   public BillingResult isFeatureSupported(String feature) {
      throw new UnsupportedOperationException();
   }

   @Override
   public void consumeAsync(ConsumeParams params, ConsumeResponseListener responseListener) {
      throw new UnsupportedOperationException();
   }

   @Override
   public void launchPriceChangeConfirmationFlow(Activity activity, PriceChangeFlowParams params,
         PriceChangeConfirmationListener confirmationListener) {
      throw new UnsupportedOperationException();
   }

   @Override
   public void queryPurchaseHistoryAsync(String skuType, PurchaseHistoryResponseListener responseListener) {
      throw new UnsupportedOperationException();
   }

   @Override
   public void queryPurchasesAsync(String skuType, PurchasesResponseListener responseListener) {
      throw new UnsupportedOperationException();
   }
}
