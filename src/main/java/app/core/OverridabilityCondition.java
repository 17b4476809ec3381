/*
 * Kotlin-reflection overridability rule keyed on KotlinUtils.isSpecialMember and applied in both
 * directions, as its contract says. For two member descriptors with the same name it answers
 * OVERRIDABLE when both are special, INCOMPATIBLE when exactly one is, and UNKNOWN when neither
 * is, which leaves the decision to other rules. Differently named members and non-member
 * descriptors also give UNKNOWN.
 */
package app.core;

import kotlin.reflect.jvm.internal.impl.resolve.ExternalOverridabilityCondition;
import kotlin.jvm.internal.Intrinsics;

public final class OverridabilityCondition implements ExternalOverridabilityCondition {
    @Override
    public ExternalOverridabilityCondition.Contract getContract() {
        return ExternalOverridabilityCondition.Contract.BOTH;
    }

    @Override
    public ExternalOverridabilityCondition.Result isOverridable(CallableDescriptor superDescriptor, CallableDescriptor subDescriptor, ClassDescriptor subClassDescriptor) {
        if (subDescriptor instanceof MemberDescriptor && superDescriptor instanceof MemberDescriptor) {
            MemberDescriptor subMember = (MemberDescriptor) subDescriptor;
            Name name = subMember.getName();
            MemberDescriptor superMember = (MemberDescriptor) superDescriptor;
            if (!Intrinsics.areEqual(name, superMember.getName())) {
                return ExternalOverridabilityCondition.Result.UNKNOWN;
            }
            if (KotlinUtils.isSpecialMember(subMember) && KotlinUtils.isSpecialMember(superMember)) {
                return ExternalOverridabilityCondition.Result.OVERRIDABLE;
            }
            if (!KotlinUtils.isSpecialMember(subMember) && !KotlinUtils.isSpecialMember(superMember)) {
                return ExternalOverridabilityCondition.Result.UNKNOWN;
            }
            // Reached only when exactly one side is special, so a special member and an ordinary
            // one never override each other.
            return ExternalOverridabilityCondition.Result.INCOMPATIBLE;
        }
        return ExternalOverridabilityCondition.Result.UNKNOWN;
    }
}
