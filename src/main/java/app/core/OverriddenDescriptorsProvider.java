/*
 * Stateless singleton implementing bp5. It takes a callable member descriptor, moves to its
 * original descriptor and returns the Iterable from that descriptor's e().
 */
package app.core;

import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor;
import kotlin.jvm.internal.Intrinsics;

public final class OverriddenDescriptorsProvider<N> implements bp5<N> {
   public static final OverriddenDescriptorsProvider INSTANCE;

   @Override
   public Iterable a(Object item) {
      // A non-descriptor item throws ClassCastException, and a null at either check throws with
      // "it" or "it.original" in the message.
      CallableMemberDescriptor descriptor = (CallableMemberDescriptor)item;
      Intrinsics.checkNotNullExpressionValue(descriptor, "it");
      descriptor = descriptor.getOriginal();
      Intrinsics.checkNotNullExpressionValue(descriptor, "it.original");
      return descriptor.e();
   }

   static {
      OverriddenDescriptorsProvider provider = new OverriddenDescriptorsProvider<>();
      INSTANCE = provider;
   }
}
