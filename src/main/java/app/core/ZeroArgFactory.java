package app.core;

import java.util.List;

public final class ZeroArgFactory
   implements ValueSupplier {

   public static final ValueSupplier INSTANCE = new ZeroArgFactory();

   @Override
   public final Object get() {
      // reading the field makes sure AppFlags is initialized first
      List flags = AppFlags.flags;
      // The holder is read on every call, so a replaced snapshot is seen at once.
      return ((ConfigSnapshot)ConfigHolder.HOLDER.get()).getValues();
   }
}
