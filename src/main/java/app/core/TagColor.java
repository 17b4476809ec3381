package app.core;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import java.util.Arrays;
import java.util.List;

/**
 * The colour of a tag, stored in the tag table by its id.
 */
public enum TagColor {
    DEFAULT(0L, 0xFF4FC3F7, 0xFF0288D1),
    PERSONAL(1L, 0xFFFF8A65, 0xFFE64A19),
    WORK(2L, 0xFF81C784, 0xFF388E3C);

    public static final List<TagColor> VALUES = Arrays.asList(values());
    /** The colours the tag picker offers. */
    public static final List<TagColor> COLORS = VALUES;

    public final long id;
    /** The ball colour, packed ARGB. */
    public final int argb;
    /** The tag chip's gradient, from the ball colour at the top to a darker shade. */
    public final Gradient gradient;
    /** The tag chip's drawable, built on its first use. */
    public Drawable drawable;

    TagColor(long id, int argb, int darkArgb) {
        this.id = id;
        this.argb = argb;
        this.gradient = new Gradient(argb, darkArgb);
    }

    /** A small dot of this colour, with its bounds set. */
    public Drawable toDrawable(Context context) {
        int size = Math.round(12 * context.getResources().getDisplayMetrics().density);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(argb);
        drawable.setSize(size, size);
        drawable.setBounds(0, 0, size, size);
        return drawable;
    }

    /** The two ends of a gradient, packed ARGB. */
    public static final class Gradient {
        public final Integer start;
        public final Integer end;

        Gradient(Integer start, Integer end) {
            this.start = start;
            this.end = end;
        }
    }
}
