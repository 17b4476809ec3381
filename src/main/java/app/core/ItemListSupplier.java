/*
 * A Kotlin Function0 that returns the list given at construction, the same reference on every
 * call.
 */
package app.core;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.reflect.jvm.internal.impl.types.SimpleType;

public final class ItemListSupplier extends Lambda<List<? extends SimpleType>> implements Function0<List<? extends SimpleType>> {
   public final List items;

   @Override
   public List<? extends SimpleType> invoke() {
      return this.items;
   }

   public ItemListSupplier(List items) {
      // super(0) passes the function's arity of zero.
      super(0);
      this.items = items;
   }
}
