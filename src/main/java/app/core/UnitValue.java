package app.core;

import kotlin.Unit;

/**
 * Kotlin's Unit; INSTANCE is its instance.
 */
public final class UnitValue {
   public static final Unit INSTANCE = Unit.INSTANCE;
}
