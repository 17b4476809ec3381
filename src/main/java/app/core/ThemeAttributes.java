/*
 * Holds one shared constant array of nine integers, exposed as ATTRS.
 */
package app.core;

/**
 * 主题ID属性：
 */
public final class ThemeAttributes {

  public static final int[] ATTRS = new int[]{2130968704, 2130968705, 2130968709, 2130968711, 2130968715, 2130968716, 2130968717, 2130969064, 2130969065};

}
