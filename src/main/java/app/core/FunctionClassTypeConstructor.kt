/*
 * Supplies the supertypes for a function class type constructor. The ordinal of the descriptor's p
 * picks one of two createSupertype calls, which differ only in their boolean flag, and every other
 * ordinal yields an empty list.
 */
package app.core

import kotlin.reflect.jvm.internal.impl.builtins.functions.FunctionClassDescriptor

internal class FunctionClassTypeConstructor(
    storageManager: StorageManager,
    descriptor: FunctionClassDescriptor
) : AbstractClassTypeConstructor(storageManager, descriptor) {
    override fun computeSupertypes(): List<KotlinType> {
        // The cast holds because the constructor only accepts a FunctionClassDescriptor and passes
        // it to the base class.
        val functionDescriptor = descriptor as FunctionClassDescriptor
        // Only the first two kinds get a supertype; the flag differs between them
        return when (functionDescriptor.p.ordinal) {
            0 -> listOf(functionDescriptor.createSupertype(false))
            1 -> listOf(functionDescriptor.createSupertype(true))
            else -> emptyList()
        }
    }
}
