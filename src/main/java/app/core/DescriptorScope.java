/*
 * A scope in a chain: it holds a descriptor, a list of providers, a map of providers keyed by
 * TypeSubstitution, and a link to its enclosing scope.
 */
package app.core;

import java.util.List;
import java.util.Map;

public final class DescriptorScope {
    public final ScheduleSource descriptor;
    public final DescriptorScope parent;
    public final List<ScopeProvider> providers;
    public final Map<TypeSubstitution, ScopeProvider> providersByDescriptor;

    public DescriptorScope(DescriptorScope descriptorScope, ScheduleSource scheduleSource, List list, Map map, DefaultConstructorMarker defaultConstructorMarker) {
        this.parent = descriptorScope;
        this.descriptor = scheduleSource;
        this.providers = list;
        this.providersByDescriptor = map;
    }

    public final boolean containsDescriptor(ScheduleSource descriptor) {
        if (descriptor != null) {
            // The check walks up through the parent links and returns true if this scope or any
            // ancestor holds an equal descriptor; equality is decided by Intrinsics.areEqual. The
            // recursion ends at the scope whose parent is null.
            return Intrinsics.areEqual(this.descriptor, descriptor) || (this.parent != null && this.parent.containsDescriptor(descriptor));
        }
        Intrinsics.throwParameterIsNullException("descriptor");
        throw null;
    }
}
