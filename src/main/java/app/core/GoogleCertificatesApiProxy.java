/*
 * Client-side binder proxy that sends a request object and a result callback to a remote service
 * in one transaction and returns the boolean reply.
 */
package app.core;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class GoogleCertificatesApiProxy extends RemoteProxy implements RemoteRequestHandler {
  public GoogleCertificatesApiProxy(IBinder iBinder) {
    super(iBinder, "com.google.android.gms.common.internal.IGoogleCertificatesApi");
  }

  @Override
  public final boolean handleRequest(RequestParcelable requestParcelable, ResultCallback resultCallback) throws RemoteException {
    Parcel obtainAndWriteInterfaceToken = obtainParcel();
    int flags = ParcelHelper.FLAGS;
    // marks the parcelable as present
    obtainAndWriteInterfaceToken.writeInt(1);
    requestParcelable.writeToParcel(obtainAndWriteInterfaceToken, 0);
    ParcelHelper.writeCallback(obtainAndWriteInterfaceToken, resultCallback);
    // Transaction code 5 must match the code the remote side expects. The reply's first int is the
    // result, with nonzero meaning true, and the reply parcel is recycled before returning.
    Parcel reply = transact(5, obtainAndWriteInterfaceToken);
    boolean result = reply.readInt() != 0;
    reply.recycle();
    return result;
  }
}
