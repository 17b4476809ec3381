/*
 * Client builder that creates a ClearcutClient on each call, passing the context, looper, client
 * settings and both connection callbacks through.
 */
package app.core;

import android.content.Context;
import android.os.Looper;

public final class ClientFactory extends Api.ClientBuilder {
   @Override
   public final Api.Client buildClient(Context context, Looper looper, ClientSettings clientSettings, Object options, ApiClientBase.ConnectionCallbacks callbacks, ApiClientBase.OnConnectionFailedListener failedListener) {
      return new ClearcutClient(context, looper, clientSettings, callbacks, failedListener);
   }
}
