/*
 * Abstract Collection of Object values with Kotlin's KMappedMarker; it declares no members of its
 * own.
 */
package app.core;

import kotlin.jvm.internal.markers.KMappedMarker;
import java.util.Collection;

public abstract class ObjectCollection implements Collection<Object>, KMappedMarker {
}
