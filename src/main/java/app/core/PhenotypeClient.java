/*
 * Binder client for a platform service that passes fixed values to GmsClient and supplies the
 * service's interface descriptor and start action. p() returns the in-process stub when
 * queryLocalInterface finds one, or otherwise a proxy over the binder; a null binder gives null.
 */
package app.core;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

public final class PhenotypeClient extends GmsClient {

    public PhenotypeClient(Context context, Looper looper, ClientSettings clientSettings, ApiClientBase.ConnectionCallbacks connectionCallbacks, ApiClientBase.OnConnectionFailedListener connectionFailedListener) {
        super(context, looper, 51, clientSettings, connectionCallbacks, connectionFailedListener);
    }

    @Override
    public final int j() {
        return 11925000;
    }

    @Override
    public final IInterface p(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.phenotype.internal.IPhenotypeService");
        return queryLocalInterface instanceof PhenotypeServiceStub ? (PhenotypeServiceStub) queryLocalInterface : new PhenotypeServiceProxy(iBinder);
    }

    @Override
    public final String u() {
        // Must match the descriptor used in p() so the local lookup and the reported descriptor
        // agree.
        return "com.google.android.gms.phenotype.internal.IPhenotypeService";
    }

    @Override
    public final String v() {
        return "com.google.android.gms.phenotype.service.START";
    }
}
