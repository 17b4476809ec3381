package app.core;

import io.reactivex.functions.Consumer;
import kotlin.Unit;

/**
 * Accepts a Unit and does nothing. A non-Unit item fails the cast. An index other than 0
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
         Unit unit = (Unit)item;
         return;
      }
      case 1: {
         Unit unit = (Unit)item;
         return;
      }
      default:
         throw null;
      }
   }
}
