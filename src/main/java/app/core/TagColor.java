package app.core;

import java.util.Arrays;
import java.util.List;

/**
 * The colour of a tag, stored in the tag table by its id.
 */
public enum TagColor {
    DEFAULT(0L, 0xFF4FC3F7),
    PERSONAL(1L, 0xFFFF8A65),
    WORK(2L, 0xFF81C784);

    public static final List<TagColor> VALUES = Arrays.asList(values());

    public final long id;
    /** The ball colour, packed ARGB. */
    public final int argb;

    TagColor(long id, int argb) {
        this.id = id;
        this.argb = argb;
    }
}
