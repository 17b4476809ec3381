/*
 * Reads a flat JSON list of numbers into GradientStops. The first colorCount quadruples give each
 * stop's position and opaque RGB color. Any trailing (position, opacity) pairs then set each
 * color's alpha by linear interpolation across the opacity positions. The colorCount field is
 * shared state: when it is -1, the first parse sets it from the number of values read, and later
 * parses reuse that count.
 */
package app.core;

import android.graphics.Color;
import android.graphics.PointF;

import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;
import java.util.ArrayList;

public class GradientColorParser implements JsonValueParser {
    public int colorCount;

    public GradientColorParser(int colorCount) {
        this.colorCount = colorCount;
    }

    @Override
    public Object parse(JsonReader reader, float scale) throws IOException {
        ArrayList values = new ArrayList();
        // When the reader is not at an array start, numbers are read from the current position
        // until the enclosing container ends, and no array is opened or closed.
        boolean isArray = reader.peek() == JsonReader.Token.BEGIN_ARRAY;
        if (isArray) {
            reader.beginArray();
        }
        while (reader.hasNext()) {
            values.add(Float.valueOf((float) reader.nextDouble()));
        }
        if (isArray) {
            reader.endArray();
        }
        if (this.colorCount == -1) {
            // Integer division drops a partial quadruple: ten values give two stops, which leaves
            // values 8 and 9 as one opacity pair.
            this.colorCount = values.size() / 4;
        }
        float[] positions = new float[this.colorCount];
        int[] colors = new int[this.colorCount];
        // Color stops come as (position, red, green, blue) quadruples
        int cursor = this.colorCount * 4;
        int red = 0;
        int green = 0;
        // This needs at least colorCount*4 values; red and green are carried across iterations
        // until the blue component completes the stop's color.
        for (int i = 0; i < cursor; i++) {
            int stopIndex = i / 4;
            double component = (double) ((Float) values.get(i)).floatValue();
            int componentIndex = i % 4;
            if (componentIndex == 0) {
                positions[stopIndex] = (float) component;
            } else if (componentIndex == 1) {
                // Components are scaled from the 0..1 range and truncated, so 0.5 becomes 127.
                red = (int) (component * 255.0d);
            } else if (componentIndex == 2) {
                green = (int) (component * 255.0d);
            } else if (componentIndex == 3) {
                // Alpha is fixed at 255 here; the opacity pass below may replace it.
                colors[stopIndex] = Color.argb(255, red, green, (int) (component * 255.0d));
            }
        }
        GradientStops stops = new GradientStops(positions, colors);
        // Any remaining values are (position, opacity) pairs applied to the colors
        if (values.size() > cursor) {
            // Halving the leftover count gives the number of (position, opacity) pairs.
            int opacityCount = (values.size() - cursor) / 2;
            double[] opacityPositions = new double[opacityCount];
            double[] opacities = new double[opacityCount];
            int opacityIndex = 0;
            while (cursor < values.size()) {
                // The cursor starts at colorCount*4, which is even, so even indices hold opacity
                // positions and odd indices hold opacities. The pair index advances after each
                // opacity.
                if (cursor % 2 == 0) {
                    opacityPositions[opacityIndex] = (double) ((Float) values.get(cursor)).floatValue();
                } else {
                    opacities[opacityIndex] = (double) ((Float) values.get(cursor)).floatValue();
                    opacityIndex++;
                }
                cursor++;
            }
            // Each stop's own position is placed among the opacity positions to find its alpha,
            // and its RGB channels are kept.
            for (int stop = 0; stop < stops.colors.length; stop++) {
                int color = stops.colors[stop];
                double value = (double) stops.positions[stop];
                int next = 1;
                while (true) {
                    // With a single pair, or once no later opacity position reaches the stop, the
                    // last opacity is used unchanged.
                    if (next >= opacityCount) {
                        value = opacities[opacityCount - 1];
                        break;
                    }
                    int previous = next - 1;
                    double startPosition = opacityPositions[previous];
                    double endPosition = opacityPositions[next];
                    // The first segment whose end reaches the stop is interpolated: with pairs (0,
                    // 1) and (1, 0.5), a stop at 0.5 gets 1 + (0.5 - 1) * 0.5 = 0.75.
                    if (opacityPositions[next] >= value) {
                        double startOpacity = opacities[previous];
                        double endOpacity = opacities[next];
                        PointF point = PointUtils.sharedPoint;
                        value = ((endOpacity - startOpacity) * ((value - startPosition) / (endPosition - startPosition))) + startOpacity;
                        break;
                    }
                    next++;
                }
                // The chosen opacity becomes the alpha channel, so 0.75 gives 191.
                stops.colors[stop] = Color.argb((int) (value * 255.0d), Color.red(color), Color.green(color), Color.blue(color));
            }
        }
        return stops;
    }
}
