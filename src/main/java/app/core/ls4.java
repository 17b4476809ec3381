package app.core;

import kotlin.Unit;

/**
 * Kotlin's Unit; a is its instance.
 */
public final class ls4 {
   public static final Unit a = Unit.INSTANCE;
}
