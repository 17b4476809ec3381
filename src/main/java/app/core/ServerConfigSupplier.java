/*
 * Supplies the current value of the ExperimentFlag that ExperimentFlags.supplier returns, through
 * one shared, stateless instance.
 */
package app.core;

import java.util.List;

public final class ServerConfigSupplier implements ValueSupplier {
   public static final ValueSupplier INSTANCE = new ServerConfigSupplier();

   @Override
   public final Object get() {
      List flags = AppFlags.flags;
      return ((ExperimentFlag) ExperimentFlags.supplier.get()).getValue();
   }
}
