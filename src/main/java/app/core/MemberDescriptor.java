/*
 * Callable-member contract layered on Kotlin's internal CallableMemberDescriptor and
 * DescriptorMarker, whose self-typed return values keep callers within this interface after lookup
 * or substitution.
 */
package app.core;

import java.util.Collection;
import java.util.List;

import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor;
import kotlin.reflect.jvm.internal.impl.types.TypeSubstitutor;

public interface MemberDescriptor extends CallableMemberDescriptor, DescriptorMarker {
   MemberDescriptor getOriginal();

   @Override
   Collection<? extends MemberDescriptor> e();

   DispatchParameter getDispatchParameter();

   VisibilityInfo getVisibility();

   LifecycleScope getKind();

   LifecycleScope getModality();

   /**
    * Substitution returns this same interface type, so its result can be passed straight into
    * further calls.
    */
   MemberDescriptor substitute(TypeSubstitutor substitutor);

   boolean isSuspend();

   List<ValueParameter> getValueParameters();
}
