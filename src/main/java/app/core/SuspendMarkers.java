/*
 * Holds the shared fully qualified name constant for kotlin.suspend.
 */
package app.core;

import kotlin.reflect.jvm.internal.impl.name.FqName;

public final class SuspendMarkers {

    public static final FqName kotlinSuspend = new FqName("kotlin.suspend");
}
