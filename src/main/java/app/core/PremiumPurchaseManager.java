/*
 * Decides whether premium is unlocked by verifying a stored purchase JSON and signature against
 * PUBLIC_KEY, then publishes the result on a BehaviorSubject. The constructor resolves
 * PreferenceManager lazily from Koin's root scope and runs a first check, so subscribers receive
 * the latest value on subscribing. checkPurchase wraps the caller's listener so that restore
 * results for the default product update or remove the stored purchase and recheck before the
 * caller is told. The restore itself runs as a RestorePurchaseTask through PurchaseManager.
 */
package app.core;

import io.reactivex.subjects.BehaviorSubject;

import java.util.Objects;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Reflection;

import org.koin.core.Koin;
import org.koin.core.KoinComponent;
import org.koin.core.context.GlobalContext;
import org.koin.core.scope.Scope;

public final class PremiumPurchaseManager implements KoinComponent {
  /**
   * Key that SignatureVerifier checks the stored signature against.
   */
  public static final String PUBLIC_KEY =
      "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAyZiNOGw5bM5vitjVrLYgq13wjF1zMaTgggATgkmUuK2waMSoR872XcP/CaBUmx/NEaL5SkAqgMSOFgxibq2lsomayyq/2nD44PvB90kTfDvYTw8KnzDL1gRDlJi1oR3lcEnPMTOUP5iTWmuduSxYwqAgfp5M+q/LxfDaSJWNAEBqLyIIkZPNQP9QCUZJaIaAuRA+Cwmcb9t99rTtdBY6jEEnrgZ3FKyaU7AeBqIYd41kBw1kELspslY8f2AobkGrYJgZZAg0i2D45PtN1GEAsRPyItfypFEfzz1+rlwB5SF3eIte4ZkVghrzCK4FvKWe0vqrqySyt+anuKVH4/W2zQIDAQAB";

  public final BehaviorSubject<Boolean> premiumStatus;

  public final Lazy preferenceManagerLazy;

  public PremiumPurchaseManager() {
    Scope rootScope = GlobalContext.get().getKoin().getRootScope();
    // Resolution waits until getPreferenceManager is first called.
    preferenceManagerLazy = LazyKt.lazy(new PreferenceManagerProvider(rootScope, null, null));
    premiumStatus = BehaviorSubject.create();
    refreshPremiumStatus();
  }

  public final void refreshPremiumStatus() {
    try {
      String premiumOriginalJson =
          Objects.requireNonNull(
              getPreferenceManager().getString("sku_premium_original_json", ""));
      String premiumSignature =
          Objects.requireNonNull(getPreferenceManager().getString("sku_premium_signature", ""));

      boolean premiumUnlocked =
          SignatureVerifier.verifyPurchase(
              PUBLIC_KEY,
              premiumOriginalJson,
              premiumSignature);

      premiumStatus.onNext(premiumUnlocked);
      // The verified result is also stored under sku_premium_unlocked_cache after being published.
      getPreferenceManager().putBoolean("sku_premium_unlocked_cache", premiumUnlocked);
    } catch (Throwable throwable) {
      // Any failure, checked or not, reaches the caller, including the constructor.
      throw sneakyThrow(throwable);
    }
  }

  public final void checkPurchase(
      final Product product, final PurchaseManager.ResultListener resultListener) {
    PurchaseManager purchaseManager =
        (PurchaseManager)
            GlobalContext.get().getKoin()
                .getRootScope()
                .get(Reflection.getOrCreateKotlinClass(PurchaseManager.class), null, null);
    String sku = product.sku;
    PurchaseManager.ResultListener decoratedResultListener =
        new PurchaseManager.ResultListener() {
          @Override
          public void onPurchaseRecorded(String sku, String originalJson, String signature) {
            // Compares the requested product's sku, not the sku passed to the callback.
            if (Objects.equals(product.sku, Products.DEFAULT.sku)) {
              getPreferenceManager().putString("sku_premium_original_json", originalJson);
              getPreferenceManager().putString("sku_premium_signature", signature);
              refreshPremiumStatus();
            }
            // The caller's listener may be null, which only skips forwarding; the stored purchase
            // is still updated.
            if (resultListener != null) {
              resultListener.onPurchaseRecorded(sku, originalJson, signature);
            }
          }

          @Override
          public void onPurchaseInvalid(String sku) {
            if (Objects.equals(product.sku, Products.DEFAULT.sku)) {
              getPreferenceManager().remove("sku_premium_original_json");
              getPreferenceManager().remove("sku_premium_signature");
              refreshPremiumStatus();
            }
            if (resultListener != null) {
              resultListener.onPurchaseInvalid(sku);
            }
          }

          @Override
          public void onPurchaseCleared() {
            if (resultListener != null) {
              resultListener.onPurchaseCleared();
            }
          }
        };
    // The task reports back through the decorated listener, so stored state changes before the
    // caller's listener runs.
    purchaseManager.withBillingClient(
        new RestorePurchaseTask(purchaseManager, sku, decoratedResultListener));
  }

  public final BehaviorSubject<Boolean> getPremiumStatus() {
    return premiumStatus;
  }

  public final PreferenceManager getPreferenceManager() {
    return (PreferenceManager) preferenceManagerLazy.getValue();
  }

  @Override
  public Koin getKoin() {
    return GlobalContext.get().getKoin();
  }

  // Rethrows checked exceptions from the signature check unchanged.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
