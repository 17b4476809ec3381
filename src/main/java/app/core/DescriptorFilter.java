/*
 * Predicate over callable member descriptors, reached through the shared INSTANCE. A member passes
 * only when DescriptorUtils.isEligible accepts it and OverrideResolver.findOverridden, searching
 * with a KnownDescriptorFilter built from that same member, returns something non-null.
 */
package app.core;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor;

public final class DescriptorFilter extends Lambda<Boolean> implements Function1<CallableMemberDescriptor, Boolean> {
    public static final DescriptorFilter INSTANCE = new DescriptorFilter();

    public DescriptorFilter() {
        super(1);
    }

    @Override
    public Boolean invoke(CallableMemberDescriptor it) {
        DescriptorCache descriptorCache = DescriptorCache.INSTANCE;
        // The cast throws ClassCastException for any member that is not a DescriptorHandle.
        DescriptorHandle descriptor = (DescriptorHandle) it;
        return DescriptorUtils.isEligible(descriptor)
                && OverrideResolver.findOverridden(descriptor, false, new KnownDescriptorFilter(descriptor), 1) != null;
    }
}
