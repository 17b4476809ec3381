/*
 * Holds two fixed arrays of integer IDs as public static fields: firstIds with twelve entries and
 * secondIds with ten.
 */
package app.core;

public final class AttributeIdLists {
    public static final int[] firstIds = {2130968624, 2130968625, 2130968893, 2130968894, 2130968895, 2130968979, 2130968980, 2130969093, 2130969267, 2130969506, 2130969507, 2130969508};
    public static final int[] secondIds = {2130969130, 2130969181, 2130969182, 2130969183, 2130969192, 2130969193, 2130969194, 2130969195, 2130969197, 2130969200};
}
