/*
 * An abstract Binder base that also implements IInterface for ServiceInterface.
 */
package app.core;

import android.os.Binder;
import android.os.IInterface;

public abstract class BinderStub
   extends Binder
   implements ServiceInterface,
   IInterface {

   public static final int TRANSACTION_VERSION = 0;
}
