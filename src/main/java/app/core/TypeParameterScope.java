/*
 * invoke builds a member scope for a type parameter from the member scope of each of its upper
 * bounds. It chains them, in bound order, into a ChainedScope whose name includes the parameter's
 * name.
 */
package app.core;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import kotlin.jvm.functions.Function0;

/**
 * Builds the member scope of a type parameter from the member scopes of its upper bounds.
 */
public class TypeParameterScope implements Function0<MemberScope> {
    public final TypeParameterOwner owner;

    public TypeParameterScope(TypeParameterOwner owner) {
        this.owner = owner;
    }

    @Override
    public MemberScope invoke() {
        String message = StringUtil.newBuilderWithString("Scope for type parameter ").append(owner.descriptor.getName()).toString();

        List<Type> upperBounds = owner.outer.getUpperBounds();
        ArrayList scopes = new ArrayList<>(CollectionUtil.collectionSizeOrDefault(upperBounds, 10));
        Iterator<Type> iterator = upperBounds.iterator();
        while (iterator.hasNext()) {
            scopes.add(iterator.next().getMemberScope());
        }
        ChainedScope scope = new ChainedScope(message, scopes);
        // One bound (or none) returns the chain itself, while e.g. two bounds wrap the chain in an
        // IntersectionScope.
        return upperBounds.size() > 1 ? new IntersectionScope(scope, null) : scope;
    }

}
