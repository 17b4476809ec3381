/*
 * Builds a libGDX Color from a TagColor's packed ARGB value and serves as the initializer for a
 * bubble's Lazy colour.
 */
package app.core;

import com.badlogic.gdx.graphics.Color;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class BubbleColor extends Lambda<Color> implements Function0<Color> {
    public final TagColor color;

    // Splits the packed ARGB value into red, green, blue and alpha components.
    @Override
    public Color invoke() {
        // For example, argb 0x80FF0000 gives r 1.0, g 0, b 0 and a 128/255 ≈ 0.502. The unsigned
        // shift keeps the alpha byte from being sign-extended.
        return new Color(((this.color.argb & 16711680) >>> 16) / 255.0f, ((this.color.argb & 65280) >>> 8) / 255.0f, (this.color.argb & 255) / 255.0f, ((this.color.argb & (-16777216)) >>> 24) / 255.0f);
    }

    public BubbleColor(TagColor tagColor) {
        super(0);
        this.color = tagColor;
    }
}
