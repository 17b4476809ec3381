/*
 * Builds a lookup table from upper-case colour names to their Color2 constants. The table is
 * filled once, in the static initializer, before any code can read the field. It holds 34 names,
 * from CLEAR through MAROON, and each name maps to the Color2 constant of the same spelling.
 * Lookups must use the exact keys stored, such as "LIGHT_GRAY" with its underscore.
 */
package app.core;

public final class ColorRegistry {
    /**
     * Public, static and mutable, so every user of the class shares one map. Code that adds or
     * replaces entries changes them for all readers.
     */
    public static final ObjectMap<String, Color2> colorsByName;

    static {
        colorsByName = new ObjectMap<>();
        colorsByName.clear();
        // The key strings match the Color2 constant names exactly, so a name read from text
        // resolves only if it uses this upper-case spelling.
        colorsByName.put("CLEAR", Color2.CLEAR);
        colorsByName.put("BLACK", Color2.BLACK);
        colorsByName.put("WHITE", Color2.WHITE);
        colorsByName.put("LIGHT_GRAY", Color2.LIGHT_GRAY);
        colorsByName.put("GRAY", Color2.GRAY);
        colorsByName.put("DARK_GRAY", Color2.DARK_GRAY);
        colorsByName.put("BLUE", Color2.BLUE);
        colorsByName.put("NAVY", Color2.NAVY);
        colorsByName.put("ROYAL", Color2.ROYAL);
        colorsByName.put("SLATE", Color2.SLATE);
        colorsByName.put("SKY", Color2.SKY);
        colorsByName.put("CYAN", Color2.CYAN);
        colorsByName.put("TEAL", Color2.TEAL);
        colorsByName.put("GREEN", Color2.GREEN);
        colorsByName.put("CHARTREUSE", Color2.CHARTREUSE);
        colorsByName.put("LIME", Color2.LIME);
        colorsByName.put("FOREST", Color2.FOREST);
        colorsByName.put("OLIVE", Color2.OLIVE);
        colorsByName.put("YELLOW", Color2.YELLOW);
        colorsByName.put("GOLD", Color2.GOLD);
        colorsByName.put("GOLDENROD", Color2.GOLDENROD);
        colorsByName.put("ORANGE", Color2.ORANGE);
        colorsByName.put("BROWN", Color2.BROWN);
        colorsByName.put("TAN", Color2.TAN);
        colorsByName.put("FIREBRICK", Color2.FIREBRICK);
        colorsByName.put("RED", Color2.RED);
        colorsByName.put("SCARLET", Color2.SCARLET);
        colorsByName.put("CORAL", Color2.CORAL);
        colorsByName.put("SALMON", Color2.SALMON);
        colorsByName.put("PINK", Color2.PINK);
        colorsByName.put("MAGENTA", Color2.MAGENTA);
        colorsByName.put("PURPLE", Color2.PURPLE);
        colorsByName.put("VIOLET", Color2.VIOLET);
        colorsByName.put("MAROON", Color2.MAROON);
    }
}
