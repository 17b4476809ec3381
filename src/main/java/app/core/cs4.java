package app.core;

import kotlin.Lazy;

/**
 * Kotlin's Lazy.
 */
public interface cs4<T> extends Lazy<T> {
}
