/*
 * A predicate that accepts only members with kind DECLARATION whose containing class is accepted
 * by settings.a.h; the cast requires that container to be a ClassDescriptor.
 */
package app.core

import kotlin.reflect.jvm.internal.impl.builtins.jvm.JvmBuiltInsSettings
import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor

class DeclaredOverrideFilter(val settings: JvmBuiltInsSettings) : Function1<CallableMemberDescriptor, Boolean> {
    override fun invoke(overridden: CallableMemberDescriptor) = overridden.kind == CallableMemberDescriptor.Kind.DECLARATION
            && settings.a.h(overridden.containingDeclaration as ClassDescriptor)
}
