/*
 * A static, mutable switch and handler, false and null until something assigns them.
 */
package app.core;

public class FeatureFlags4 {

   public static boolean enabled = false;
   public static FeatureHandler handler = null;
}
