package app.core;

import io.reactivex.functions.Consumer;

/**
 * Accepts a UnitValue and does nothing. A non-UnitValue item fails the cast. An index other than 0
 * or 1 throws NullPointerException.
 */
public final class IndexedConsumer<T> implements Consumer {
   public static final IndexedConsumer ONE = new IndexedConsumer(1);
   public static final IndexedConsumer ZERO = new IndexedConsumer(0);
   public final int index;

   public IndexedConsumer(int index) {
      this.index = index;
   }

   @Override
   public final void accept(Object item) {
      switch(this.index) {
      case 0: {
         UnitValue unit = (UnitValue)item;
         return;
      }
      case 1: {
         UnitValue unit = (UnitValue)item;
         return;
      }
      default:
         throw null;
      }
   }
}
