/*
 * Predicate over callable members that answers true when the signature computed from the stored
 * descriptor is a key in the registry's signature map.
 */
package app.core

import kotlin.jvm.internal.Lambda
import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor

class KnownDescriptorFilter(@JvmField val descriptor: DescriptorRef) :
    Lambda<Boolean>(1), (CallableMemberDescriptor) -> Boolean {

    override fun invoke(member: CallableMemberDescriptor): Boolean {
        val signatures = SignatureRegistry.signatureMap
        val signature: String = LibraryUtils.computeSignature(descriptor)
        return signatures.containsKey(signature)
    }
}
