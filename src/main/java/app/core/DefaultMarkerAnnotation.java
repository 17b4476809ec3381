/*
 * Implements the MethodMarker annotation as a plain object, so code can use a marker instance
 * without reading one from a class by reflection. INSTANCE is the shared value.
 */
package app.core;

import java.lang.annotation.Annotation;

public final class DefaultMarkerAnnotation implements MethodMarker {
    public static final MethodMarker INSTANCE = new DefaultMarkerAnnotation();

    @Override // java.lang.Object
    public boolean equals(Object other) {
        // The annotation has no members, so any MethodMarker counts as equal, whatever class
        // implements it.
        return other instanceof MethodMarker;
    }

    @Override // java.lang.Object
    public int hashCode() {
        // The hash is zero because the annotation hash is a sum over members, and here there are
        // none.
        return 0;
    }

    @Override // java.lang.Object
    public String toString() {
        StringBuilder builder = new StringBuilder("@");
        builder.append(MethodMarker.class.getName());
        // The result reads "@app.core.MethodMarker()", in the form the JDK uses for annotations.
        builder.append("()");
        return builder.toString();
    }

    @Override // java.lang.annotation.Annotation
    public Class<? extends Annotation> annotationType() {
        return MethodMarker.class;
    }
}
