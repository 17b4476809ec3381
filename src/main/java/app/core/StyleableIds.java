/*
 * Holds five constant arrays of integer attribute ids, two to twelve entries long. ATTRS_A and
 * ATTRS_E share the same first entry.
 */
package app.core;

public final class StyleableIds {
    public static final int[] ATTRS_A = {16843173, 16843551, 2130968627};
    public static final int[] ATTRS_B = {2130969003, 2130969004, 2130969005, 2130969006, 2130969007, 2130969008};
    public static final int[] ATTRS_C = {16844082, 16844083, 16844095, 16844143, 16844144, 2130969001, 2130969009, 2130969010,
            2130969011, 2130969686};
    public static final int[] ATTRS_D = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275,
            16844048, 16844049, 16844050, 16844051};
    public static final int[] ATTRS_E = {16843173, 16844052};
}
