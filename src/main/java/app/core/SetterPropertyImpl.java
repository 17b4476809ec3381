/*
 * Represents a mutable property that adds a lazily built setter to the read-only base. Both
 * constructors wrap a SetterFactory around this and store the resulting lazy value. When the
 * nested Setter is asked to set a value, it fetches the cached setter from its property and calls
 * it with the receiver and the new value. The factory only keeps the reference during
 * construction, so no Setter exists until setterLazy is first read.
 */
package app.core;

import kotlin.reflect.jvm.internal.KDeclarationContainerImpl;

public final class SetterPropertyImpl<T, V> extends ReadOnlyPropertyImpl<T, V> implements MutableProperty<T, V> {
  
  /**
   * The lazily created setter.
   */
  public final CachedValue<SetterPropertyImpl.Setter<T, V>> setterLazy;

  /**
   * The null checks run after super, so the base constructor receives the arguments unchecked. o
   * is never checked and may be null.
   */
  public SetterPropertyImpl(final KDeclarationContainerImpl container, final String name, final String signature, final Object o) {
    super(container, name, signature, o);
    if (container == null) {
      Intrinsics.throwParameterIsNullException("container");
      throw null;
    }
    if (name == null) {
      Intrinsics.throwParameterIsNullException("name");
      throw null;
    }
    if (signature == null) {
      Intrinsics.throwParameterIsNullException("signature");
      throw null;
    }
    
    final CachedValue setter = LazyKt.lazy(new SetterFactory(this));
    Intrinsics.checkExpressionValueIsNotNull(setter, "ReflectProperties.lazy { Setter(this) }");
    this.setterLazy = setter;
  }

  public SetterPropertyImpl(final KDeclarationContainerImpl kDeclarationContainerImpl, final MemberDescriptor memberDescriptor) {
    super(kDeclarationContainerImpl, memberDescriptor);
    
    final CachedValue setter = LazyKt.lazy(new SetterFactory(this));
    Intrinsics.checkExpressionValueIsNotNull(setter, "ReflectProperties.lazy { Setter(this) }");
    this.setterLazy = setter;
  }

  public static final class Setter<T, V> extends FieldSource.SetterBase implements PropertySetter, Function2 {
  
    public final SetterPropertyImpl<T, V> property;

    public Setter(final SetterPropertyImpl<T, V> property) {
      super();
      if (property == null) {
        Intrinsics.throwParameterIsNullException("property");
        throw null;
      }
      this.property = property;
    }

    @Override
    public Object setValue(final Object o, final Object o2) {
      // Goes through the property's cached setter, so each Setter of one property delegates to the
      // single object held by that lazy value.
      final Object setter = this.property.setterLazy.getValue();
      Intrinsics.checkExpressionValueIsNotNull(setter, "_setter()");
      ((SetterPropertyImpl.Setter) setter).call(o, o2);
      return Unit.INSTANCE;
    }

    @Override
    public FieldSource getProperty() {
      return this.property;
    }
  }
}
