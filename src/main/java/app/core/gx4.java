package app.core;

import kotlin.reflect.KProperty1;

/**
 * A delegated property's metadata, as Kotlin's KProperty1.
 */
public interface gx4 extends KProperty1 {
}
