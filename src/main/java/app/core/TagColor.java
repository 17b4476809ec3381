package app.core;

import java.util.Arrays;
import java.util.List;

/**
 * The colour of a tag, stored in the tag table by its id.
 */
public enum TagColor {
    DEFAULT(0L),
    PERSONAL(1L),
    WORK(2L);

    public static final List<TagColor> VALUES = Arrays.asList(values());

    public final long id;

    TagColor(long id) {
        this.id = id;
    }
}
