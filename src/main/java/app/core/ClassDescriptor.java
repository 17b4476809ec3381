/*
 * Declares what a class descriptor answers in the Kotlin reflection descriptor model: its kind,
 * modality, visibility, data, inline and companion flags, constructors, companion object, sealed
 * subclasses, receiver parameter and several member scopes. It extends two descriptor interfaces
 * and redeclares some of their getters with the return types shown.
 */
package app.core;

import kotlin.reflect.jvm.internal.impl.descriptors.ClassifierDescriptorWithTypeParameters;
import kotlin.reflect.jvm.internal.impl.descriptors.ClassOrPackageFragmentDescriptor;
import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope;
import kotlin.reflect.jvm.internal.impl.descriptors.ReceiverParameterDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.ClassConstructorDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptor;
import kotlin.reflect.jvm.internal.impl.types.SimpleType;
import kotlin.reflect.jvm.internal.impl.types.TypeSubstitution;
import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.DescriptorVisibility;
import java.util.Collection;
import java.util.List;

import kotlin.reflect.jvm.internal.impl.descriptors.ClassKind;
import kotlin.reflect.jvm.internal.impl.descriptors.Modality;

public interface ClassDescriptor extends ClassifierDescriptorWithTypeParameters, ClassOrPackageFragmentDescriptor {
    boolean isCompanionObject();

    MemberScope getUnsubstitutedInnerClassesScope();

    MemberScope getStaticScope();

    Collection<ClassDescriptor> getSealedSubclasses();

    boolean isData();

    ReceiverParameterDescriptor getThisAsReceiverParameter();

    ClassConstructorDescriptor getUnsubstitutedPrimaryConstructor();

    /**
     * Unsubstituted scope, as opposed to getMemberScope below, which takes a TypeSubstitution
     * argument.
     */
    MemberScope getUnsubstitutedMemberScope();

    ClassDescriptor getOriginal();

    ClassDescriptor getCompanionObjectDescriptor();

    @Override
    DeclarationDescriptor getContainingDeclaration();

    @Override
    SimpleType getDefaultType();

    MemberScope getMemberScope(TypeSubstitution typeSubstitution);

    @Override
    Modality getModality();

    Collection<ClassConstructorDescriptor> getConstructors();

    ClassKind getKind();

    @Override
    DescriptorVisibility getVisibility();

    boolean isInline();

    @Override
    List<TypeParameterDescriptor> getDeclaredTypeParameters();
}
