/*
 * Adapts GmsClient for a service interface of type T, reporting ClientConstants.MIN_VERSION as its
 * minimum version and passing null or zero for each superclass constructor argument.
 */
package app.core;

import android.os.IBinder;
import android.os.IInterface;

public class GmsServiceClient<T extends IInterface> extends GmsClient<T> {

   @Override
   public int getMinVersion() {
      return ClientConstants.MIN_VERSION;
   }

   @Override
   public String getServiceDescriptor() { throw null; }

   @Override
   public T createServiceInterface( IBinder binder ) { throw null; }

   @Override
   public String getStartServiceAction() { throw null; }

   @Override
   public void onSetService( int state, T service ) { throw null; }

   protected GmsServiceClient() {
      super(null, null, 0, null, null, null);
   }


}
