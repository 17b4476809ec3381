/*
 * Describes an animated rectangle by name, position, size, direction and reversed flag, all fixed
 * at construction. Method a turns this description into drawable content by passing itself, with
 * the given yr and fv objects, to a new RectangleShapeContent. toString reports only the position
 * and size.
 */
package app.core;

import android.graphics.PointF;

import app.core.fv;
import app.core.os;
import app.core.uu;
import app.core.yr;

public class RectangleShape implements uu {
    public final FloatAnimation direction;
    public final String name;
    public final ValueAnimation<PointF, PointF> position;
    public final boolean reversed;
    public final PointAnimation size;

    public RectangleShape(String name, ValueAnimation<PointF, PointF> position, PointAnimation size, FloatAnimation direction, boolean reversed) {
        this.name = name;
        this.position = position;
        this.size = size;
        this.direction = direction;
        this.reversed = reversed;
    }

    /**
     * A new content object is built on each call, so separate layers do not share one.
     */
    @Override
    public os a(yr drawable, fv layer) {
        return new RectangleShapeContent(drawable, layer, this);
    }

    @Override
    public String toString() {
        StringBuilder builder = StringHelper.newBuilderWithString("RectangleShape{position=");
        builder.append(this.position);
        builder.append(", size=");
        builder.append(this.size);
        builder.append('}');
        return builder.toString();
    }
}
