/*
 * Supplies the current value of the ConfigSnapshot that ClientConfigFlags.supplier returns,
 * through one shared, stateless instance.
 */
package app.core;

import java.util.List;

public final class ClientConfigSupplier implements ValueSupplier {
   public static final ValueSupplier INSTANCE = new ClientConfigSupplier();

   @Override
   public final Object get() {
      List flags = AppFlags.flags;
      return ((ConfigSnapshot) ClientConfigFlags.supplier.get()).getValue();
   }
}
