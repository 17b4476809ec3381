package app.core;

/** Callbacks through which the purchase manager reports its progress. */
public final class PurchaseCallbacks {
   /** Receives the purchase manager's informational and error messages. */
   public interface ErrorCallback {
      void onInfo(String message);

      void onError(String message);
   }
}
