/*
 * A shared predicate over Kotlin reflection callable descriptors that tells whether a member has a
 * special generic signature of a built-in collection method. It checks that the member is built-in
 * and that its name is in the special set. It then resolves the overridden declaration that passes
 * SpecialFilter, takes its JVM descriptor, and classifies it as a collection-parameter method or,
 * through the type-safe barrier table, as an object-parameter method. A failed step gives no
 * classification and returns false; a null argument throws.
 */
package app.core;

import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor;
import kotlin.reflect.jvm.internal.impl.load.java.BuiltinMethodsWithSpecialGenericSignature;

public final class SpecialSignatureFilter extends Lambda implements Function1 {

    public static final SpecialSignatureFilter instance = new SpecialSignatureFilter();

    @Override
    public Object invoke(Object inst) {
        CallableMemberDescriptor it = (CallableMemberDescriptor) inst;
        if (it != null) {
            boolean matches;
            BuiltinMethodsWithSpecialGenericSignature.SpecialSignatureInfo info;
            lookup:
            {
                if (DescriptorUtils.isBuiltin(it)) {
                    List signatures = BuiltinMethodsWithSpecialGenericSignature.a_3;
                    if (BuiltinMethodsWithSpecialGenericSignature.e.contains(it.getName())) {
                        // From here on the resolved override replaces the original member, so the
                        // descriptor and table lookups use it; a null result ends with no match.
                        it = DescriptorResolver.resolveOverridden$default(it, false, SpecialFilter.instance, 1);
                        if (it != null) {
                            String type = LazyKt.getJvmDescriptor(it);
                            if (type != null) {
                                if (BuiltinMethodsWithSpecialGenericSignature.b.contains(type)) {
                                    info = BuiltinMethodsWithSpecialGenericSignature.SpecialSignatureInfo.ONE_COLLECTION_PARAMETER;
                                } else {
                                    Map<String, BuiltinMethodsWithSpecialGenericSignature.TypeSafeBarrierDescription> barriers = BuiltinMethodsWithSpecialGenericSignature.d;
                                    Object barrier;
                                    // A DefaultValueMap supplies its own value for a missing key;
                                    // any other map must contain the descriptor or
                                    // NoSuchElementException is thrown, instead of returning
                                    // false.
                                    if (barriers instanceof DefaultValueMap) {
                                        barrier = ((DefaultValueMap) barriers).getValue(type);
                                    } else {
                                        barrier = barriers.get(type);
                                        if (barrier == null && !barriers.containsKey(type)) {
                                            throw new NoSuchElementException("Key " + type + " is missing in the map.");
                                        }
                                    }

                                    // A NULL barrier marks the generic object-parameter case and
                                    // any other barrier the non-generic one; either way info is
                                    // non-null, so the result is true.
                                    info = (BuiltinMethodsWithSpecialGenericSignature.TypeSafeBarrierDescription) barrier == BuiltinMethodsWithSpecialGenericSignature.TypeSafeBarrierDescription.NULL ? BuiltinMethodsWithSpecialGenericSignature.SpecialSignatureInfo.OBJECT_PARAMETER_GENERIC : BuiltinMethodsWithSpecialGenericSignature.SpecialSignatureInfo.OBJECT_PARAMETER_NON_GENERIC;
                                }
                                break lookup;
                            }
                        }
                    }

                    info = null;
                    break lookup;
                }

                info = null;
            }

            if (info != null) {
                matches = true;
            } else {
                matches = false;
            }

            return matches;
        } else {
            Intrinsics.throwParameterIsNullException("it");
            throw null;
        }
    }

    public SpecialSignatureFilter() {
        super(1);
    }
}
