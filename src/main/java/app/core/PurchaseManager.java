/*
 * Handles Google Play Billing purchase results for one SKU requested at a time. The BillingClient
 * is created lazily, with this object as its purchases-updated listener. Once an update arrives,
 * onPurchasesUpdated finds the purchase for pendingSku, checks its signature against publicKey,
 * then acknowledges it through withBillingClient. That call either runs at once or waits for the
 * connection to be set up. Outcomes go to two optional sinks: the structured PurchaseListener and
 * the text-based ErrorCallback. Either may be null.
 */
package app.core;

import android.content.Context;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class PurchaseManager implements PurchasesUpdatedListener {
    public final Context context;
    public final String publicKey;
    public final PurchaseCallbacks.ErrorCallback callback;

    public BillingClient billingClient;
    /**
     * The SKU whose result is awaited. Updates that arrive while it is null are reported only as
     * info.
     */
    public String pendingSku;
    public PurchaseListener listener;

    public PurchaseManager(Context context, String publicKey, PurchaseCallbacks.ErrorCallback callback) {
        if (context == null) {
            Intrinsics.throwParameterIsNullNPE("context");
            throw null;
        }
        this.context = context;
        this.publicKey = publicKey;
        this.callback = callback;
    }

    /**
     * True only for response code 0, which is BillingResponseCode.OK in the billing library.
     */
    public static final boolean isBillingOk(PurchaseManager purchaseManager, BillingResult result) {
        return result.getResponseCode() == 0;
    }

    /**
     * Play Billing calls this with the result of a purchase flow, and possibly with unrelated
     * updates. Every path notifies the listener and/or callback; none of them throws for billing
     * failures.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        Purchase match;
        if (billingResult == null) {
            Intrinsics.throwParameterIsNullNPE("billingResult");
            throw null;
        }
        String sku = this.pendingSku;
        if (sku == null) {
            PurchaseCallbacks.ErrorCallback errorCallback = this.callback;
            if (errorCallback != null) {
                StringBuilder message = new StringBuilder("");
                message.append(billingResult.getResponseCode());
                message.append(": ");
                message.append("No new product is purchased.");
                errorCallback.onInfo(message.toString());
                return;
            }
            return;
        }
        // The pending SKU is cleared before any handling. A later update with no new request
        // therefore takes the "no new product" path instead of being matched again.
        this.pendingSku = null;
        int responseCode = billingResult.getResponseCode();
        if (responseCode == 0) {
            // A success code with a null or empty list is treated as an error, not as a success.
            if (purchases == null || purchases.isEmpty()) {
                PurchaseListener purchaseListener = this.listener;
                if (purchaseListener != null) {
                    purchaseListener.onPurchaseError(responseCode, "Empty purchases list.");
                }
                PurchaseCallbacks.ErrorCallback errorCallback = this.callback;
                if (errorCallback != null) {
                    errorCallback.onError(billingResult.getResponseCode() + ": Empty purchased list.");
                    return;
                }
                return;
            }
            // Look for the purchase of the SKU that was requested
            Iterator<Purchase> it = purchases.iterator();
            // The first purchase whose SKU list contains the requested SKU wins. For example, with
            // pending "gems_100" and purchases [A: ["coins"], B: ["gems_100"]], A is skipped and B
            // is matched. If nothing matches, match stays null.
            while (true) {
                if (!it.hasNext()) {
                    match = null;
                    break;
                }
                Purchase next = it.next();
                if (next.getSkus().contains(sku)) {
                    match = next;
                    break;
                }
            }
            final Purchase purchase = match;
            if (purchase != null) {
                String publicKey = this.publicKey;
                String originalJson = purchase.getOriginalJson();
                Intrinsics.checkNotNullExpressionValue(originalJson, "purchase.originalJson");
                String signature = purchase.getSignature();
                Intrinsics.checkNotNullExpressionValue(signature, "purchase.signature");
                // Only a purchase whose signed JSON checks out against the public key is
                // acknowledged. Otherwise it is reported as "Purchase is invalid".
                if (SignatureVerifier.verifyPurchase(publicKey, originalJson, signature)) {
                    String purchaseToken = purchase.getPurchaseToken();
                    Intrinsics.checkNotNullExpressionValue(purchaseToken, "purchase.purchaseToken");
                    // The listener hears of success only after the acknowledge call comes back OK.
                    // A verified purchase whose acknowledgement fails ends in onAckFailed instead.
                    acknowledgePurchase(purchaseToken, new Function1<BillingResult, Unit>() {
                        @Override
                        public Unit invoke(BillingResult ackResult) {
                            if (ackResult == null) {
                                Intrinsics.throwParameterIsNullNPE("ackResult");
                                throw null;
                            }
                            if (PurchaseManager.isBillingOk(PurchaseManager.this, ackResult)) {
                                PurchaseListener purchaseListener = PurchaseManager.this.listener;
                                if (purchaseListener != null) {
                                    // The SKU captured at the start is used, because the field has
                                    // already been reset to null.
                                    String purchasedSku = sku;
                                    String purchaseData = purchase.getOriginalJson();
                                    Intrinsics.checkNotNullExpressionValue(purchaseData, "purchase.originalJson");
                                    String purchaseSignature = purchase.getSignature();
                                    Intrinsics.checkNotNullExpressionValue(purchaseSignature, "purchase.signature");
                                    purchaseListener.onPurchaseVerified(purchasedSku, purchaseData, purchaseSignature);
                                }
                                PurchaseCallbacks.ErrorCallback errorCallback = PurchaseManager.this.callback;
                                if (errorCallback != null) {
                                    StringBuilder message = new StringBuilder("Success to purchase Sku (");
                                    message.append(sku);
                                    message.append(')');
                                    errorCallback.onInfo(message.toString());
                                }
                            } else {
                                PurchaseListener purchaseListener = PurchaseManager.this.listener;
                                if (purchaseListener != null) {
                                    purchaseListener.onAckFailed();
                                }
                                PurchaseCallbacks.ErrorCallback errorCallback = PurchaseManager.this.callback;
                                if (errorCallback != null) {
                                    StringBuilder message = new StringBuilder("");
                                    message.append(ackResult.getResponseCode());
                                    message.append(": ");
                                    message.append("Failed to ack after purchasing. Maybe process the billing.");
                                    errorCallback.onError(message.toString());
                                }
                            }
                            return Unit.INSTANCE;
                        }
                    });
                    return;
                }
                PurchaseListener purchaseListener = this.listener;
                if (purchaseListener != null) {
                    purchaseListener.onPurchaseError(billingResult.getResponseCode(), "Purchase is invalid");
                }
                PurchaseCallbacks.ErrorCallback errorCallback = this.callback;
                if (errorCallback != null) {
                    errorCallback.onError("Purchase is invalid");
                    return;
                }
                return;
            }
            // This is reached when the list was non-empty but no purchase carried the requested
            // SKU.
            PurchaseListener purchaseListener = this.listener;
            if (purchaseListener != null) {
                purchaseListener.onPurchaseError(billingResult.getResponseCode(), "Sku (" + sku + ") is not found in purchases list.");
            }
            PurchaseCallbacks.ErrorCallback errorCallback = this.callback;
            if (errorCallback != null) {
                errorCallback.onError(billingResult.getResponseCode() + ": Sku (" + sku + ") is not found in purchases list.");
                return;
            }
            return;
        }
        // Code 1 is USER_CANCELED and maps to onPurchaseCanceled. Every other non-OK code goes to
        // onPurchaseError with the library's debug message.
        if (responseCode != 1) {
            PurchaseListener purchaseListener = this.listener;
            if (purchaseListener != null) {
                purchaseListener.onPurchaseError(responseCode, billingResult.getDebugMessage());
            }
        } else {
            PurchaseListener purchaseListener = this.listener;
            if (purchaseListener != null) {
                purchaseListener.onPurchaseCanceled();
            }
        }
        // In both the cancel and the error case, the callback receives "code: debugMessage".
        PurchaseCallbacks.ErrorCallback errorCallback = this.callback;
        if (errorCallback != null) {
            errorCallback.onError(billingResult.getResponseCode() + ": " + billingResult.getDebugMessage());
        }
    }

    /**
     * The acknowledge request is wrapped in an action and handed to withBillingClient, so it runs
     * even if the client has not yet connected.
     */
    public final void acknowledgePurchase(String purchaseToken, Function1<? super BillingResult, Unit> callback) {
        final class PurchaseAction extends Lambda<Unit> implements Function0<Unit> {
            PurchaseAction() {
                super(0);
            }

            @Override
            public Unit invoke() {
                BillingClient client = PurchaseManager.this.getBillingClient();
                String token = purchaseToken;
                AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder()
                    .setPurchaseToken(token)
                    .build();
                // When no callback is given, the acknowledge call gets a null listener and its
                // result is dropped.
                client.acknowledgePurchase(params, callback != null ? new AcknowledgeListenerAdapter(callback) : null);
                return Unit.INSTANCE;
            }
        }
        withBillingClient(new PurchaseAction());
    }

    /**
     * The client is built on first use and then reused. A null application context throws
     * IllegalArgumentException, and in that case no client is cached.
     */
    public final BillingClient getBillingClient() {
        BillingClient client = this.billingClient;
        if (client == null) {
            Context applicationContext = this.context.getApplicationContext();
            if (applicationContext == null) {
                throw new IllegalArgumentException("Please provide a valid Context.");
            }
            // Passing this as the listener routes every purchase update to onPurchasesUpdated.
            client = new BillingClientImpl(applicationContext, 0, 0, true, this);
            this.billingClient = client;
        }
        return client;
    }

    // Runs the action right away when connected, otherwise once the connection is set up
    public final void withBillingClient(Function0<Unit> runnable) {
        if (getBillingClient().isReady()) {
            runnable.invoke();
        } else {
            // BillingConnectionListener gets the manager and the action, so the action can run
            // once setup completes.
            getBillingClient().startConnection(new BillingConnectionListener(this, runnable));
        }
    }

    /**
     * Each purchase attempt ends in one of these: verified, acknowledgement failed, error with a
     * code, or cancelled.
     */
    public interface PurchaseListener {
        public void onAckFailed();

        public void onPurchaseVerified(String sku, String purchaseData, String purchaseSignature);

        public void onPurchaseError(int responseCode, String message);

        public void onPurchaseCanceled();
    }

    public interface ResultListener {
        void onPurchaseRecorded(String sku, String purchaseData, String purchaseSignature);

        void onPurchaseInvalid(String sku);

        void onPurchaseCleared();
    }
}
