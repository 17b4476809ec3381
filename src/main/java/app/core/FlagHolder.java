/*
 * Holds one shared, mutable array of three boolean flags, all false at start.
 */
package app.core;

public class FlagHolder {
    public static boolean[] flags = new boolean[3];
}
