/*
 * Binder-based callback interface that receives a result bundle together with its request context.
 */
package app.core;

import android.os.IInterface;
import android.os.RemoteException;

public interface RemoteResultCallback extends IInterface {

  void notifyResult(ResultBundle bundle, RequestContext contextInfo)
      throws RemoteException;
}
