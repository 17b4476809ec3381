/*
 * Type context that adds an overriding helper and a type system to the base context.
 * DEFAULTS.defaultTypeSystem is a shared DefaultContext built on the default TypeSystem instance.
 */
package app.core;

import kotlin.reflect.jvm.internal.impl.resolve.OverridingUtil;

public interface TypeContext extends BaseTypeContext {
    Defaults DEFAULTS = Defaults.INSTANCE;

    OverridingUtil getOverridingUtil();

    TypeSystem getTypeSystem();

    final class Defaults {
        public static final Defaults INSTANCE = new Defaults();
        public static final DefaultContext defaultTypeSystem = new DefaultContext(TypeSystem.Default.INSTANCE);
    }
}
