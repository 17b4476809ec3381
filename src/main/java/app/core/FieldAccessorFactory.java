/*
 * Maps a reflected Field to a FieldValue accessor for a property, choosing among getter and setter
 * variants. It reads the property's descriptor from the container accessor to decide whether the
 * field must go down the instance path even when it is static. The result then depends on that
 * decision, on signatureMapper.matches() for static fields, on isNullable, which selects a getter
 * when true, and on whether the container is bound to a receiver.
 */
package app.core;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.reflect.jvm.internal.impl.descriptors.ClassKind;

public final class FieldAccessorFactory extends Lambda<FieldValue<? extends Field>> implements Function1<Field, FieldValue<? extends Field>> {


	public final PropertyImplBase.Accessor container;

	public final boolean isNullable;

	public final TypeMapper typeMapper;

	public final SignatureMapper signatureMapper;

	public FieldAccessorFactory(PropertyImplBase.Accessor source, boolean isNullable, TypeMapper typeMapper, SignatureMapper signatureMapper) {
		super(1);
		this.container = source;
		this.isNullable = isNullable;
        this.typeMapper = typeMapper;
        this.signatureMapper = signatureMapper;
	}

	@Override
	public final FieldValue<Field> invoke(Field receiver) {
		if (receiver == null) {
			Intrinsics.throwParameterIsNullException("field");
			throw null;
		}
		final PropertyDescriptor descriptor = this.container.getProperty().getDescriptor();
		DeclarationDescriptor declaration = descriptor.getContainingDeclaration();
		Intrinsics.checkExpressionValueIsNotNull(declaration, "containingDeclaration");
		boolean placeholder = false;
		// A companion-object property is forced onto the instance path when the companion's outer
		// class is neither an interface nor an annotation class, or when a deserialized property
		// carries the moved-from-interface-companion flag.
		if (DescriptorUtils.isCompanionObject(declaration)) {
			DeclarationDescriptor outerDeclaration = declaration.getContainingDeclaration();
			if (!DescriptorUtils.isKindOf(outerDeclaration, ClassKind.INTERFACE) && !DescriptorUtils.isAnnotationClass(outerDeclaration) || ((descriptor instanceof DeserializedProperty) && ProtoFlags.isMovedFromInterfaceCompanion(((DeserializedProperty) descriptor).proto))) {
				placeholder = true;
			}
		}
		// Example: a static field outside that companion case, with matches() true, isNullable
		// false and an unbound container, yields Setter.StaticInObject with the mapped type. Only
		// instance-path bound variants carry the container's bound receiver, and plain Static
		// variants ignore binding.
		return (placeholder || !Modifier.isStatic(receiver.getModifiers()))
				? (this.isNullable
						? (this.container.isBound() ? new FieldValue.Getter.BoundInstance(receiver, KotlinSupport.boundReceiver(this.container)) : new FieldValue.Getter.Instance(receiver))
						: (this.container.isBound() ? new FieldValue.Setter.BoundInstance(receiver, this.typeMapper.map(), KotlinSupport.boundReceiver(this.container)) : new FieldValue.Setter.Instance(receiver, this.typeMapper.map())))
				: (this.signatureMapper.matches()
						? (this.isNullable
								? (this.container.isBound() ? new FieldValue.Getter.BoundStaticInObject(receiver) : new FieldValue.Getter.StaticInObject(receiver))
								: (this.container.isBound() ? new FieldValue.Setter.BoundStaticInObject(receiver, this.typeMapper.map()) : new FieldValue.Setter.StaticInObject(receiver, this.typeMapper.map())))
						: (this.isNullable ? new FieldValue.Getter.Static(receiver) : new FieldValue.Setter.Static(receiver, this.typeMapper.map())));
	}
}
