package app.core;

import java.util.List;

/**
 * Simple names of the reflection interfaces in kotlin.reflect. classNames lists all four in
 * declaration order.
 */
public final class KotlinReflectNames {

    public static final PackageName reflectPackage = new PackageName("kotlin.reflect");
    public static final String propertyClassName = "KProperty";
    public static final String mutablePropertyClassName = "KMutableProperty";
    public static final String functionClassName = "KFunction";
    public static final String suspendFunctionClassName = "KSuspendFunction";

    public static final List<String> classNames = CollectionUtils.listOf(
            propertyClassName,
            mutablePropertyClassName,
            functionClassName,
            suspendFunctionClassName
    );
}
