/*
 * Fetches all user properties from the connected record service into a shared AtomicReference, for
 * a thread that waits on that reference.
 */
package app.core;

import android.os.RemoteException;

import java.util.concurrent.atomic.AtomicReference;

public final class GetUserPropertiesTask implements Runnable {
  public final ScreenManager service;

  public final AtomicReference result;
  public final SyncRequest request;
  public final boolean includeInternal;

  public GetUserPropertiesTask(ScreenManager service, AtomicReference result,
      SyncRequest request, boolean includeInternal) {
    this.service = service;
    this.result = result;
    this.request = request;
    this.includeInternal = includeInternal;
  }

  @Override
  public final void run() {
    // Holding the result's monitor lets the final notify wake one waiter; with no connection or on
    // a RemoteException the reference keeps its old value, but the waiter is still woken.
    synchronized (result) {
      try {
        ScreenManager service = this.service;
        RecordService e = service.connectedService;
        if (e == null) {
          service.logger().error.log("Failed to get all user properties; not connected to service");
        } else {
          result.set(e.listAll(request, includeInternal));
          this.service.onServiceUsed();
        }
      } catch (RemoteException e) {
        service.logger().error.logWithValue("Failed to get all user properties; remote exception",
            e);
      } finally {
        result.notify();
      }
    }
  }
}
