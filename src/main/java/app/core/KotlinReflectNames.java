/*
 * Holds the kotlin.reflect package name, and the simple names of its property and function types,
 * as constants.
 */
package app.core;

import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlin.reflect.jvm.internal.impl.name.FqName;

public final class KotlinReflectNames {

    public static final FqName reflectPackage = new FqName("kotlin.reflect");
    public static final String propertyClassName = "KProperty";
    public static final String mutablePropertyClassName = "KMutableProperty";
    public static final String functionClassName = "KFunction";
    public static final String suspendFunctionClassName = "KSuspendFunction";

    /**
     * The four names in declaration order and without a package; pair them with reflectPackage to
     * get full names.
     */
    public static final List<String> classNames = CollectionsKt.listOf(
            propertyClassName,
            mutablePropertyClassName,
            functionClassName,
            suspendFunctionClassName
    );
}
