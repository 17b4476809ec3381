package app.core;

/**
 * Holds the fully qualified name kotlin.suspend as one shared instance.
 */
public final class SuspendMarkers {

    public static final QualifiedName kotlinSuspend = new QualifiedName("kotlin.suspend");
}
