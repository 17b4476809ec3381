/*
 * Moves a view's bounds through the two position properties that the platform's ChangeBounds
 * transition keeps in static fields, read by reflection once when the class loads. When either
 * property is missing or failed its probe, the call falls back to the TransitionCompat
 * implementation.
 */
package app.core;

import android.annotation.TargetApi;
import android.graphics.PointF;
import android.transition.ChangeBounds;
import android.util.Property;
import android.view.View;

import java.lang.reflect.Field;

@TargetApi(22)
public class ChangeBoundsCompat extends TransitionCompat {
    public static final PointF tempPoint = new PointF();
    public static final Property<View, PointF> positionProperty = findProperty("POSITION_PROPERTY");
    public static final Property<View, PointF> bottomRightOnlyProperty = findProperty("BOTTOM_RIGHT_ONLY_PROPERTY");

    /**
     * Returns null when the field holds no Property, or when the probe set throws anything other
     * than NullPointerException.
     */
    public static Property<View, PointF> findProperty(String name) {
        Field field = ReflectionHelper.findField(ChangeBounds.class, name);
        Property property = null;
        Object value = ReflectionHelper.readField(null, null, field);
        if (value instanceof Property) {
            Property candidate = (Property) value;
            try {
                candidate.set(null, new PointF());
            } catch (NullPointerException e) {
                // Probing with a null view; an NPE still means the property is usable.
            } catch (Exception e) {
                return property;
            }
            property = candidate;
        }
        return property;
    }

    @Override
    public void setLeftTopRightBottom(View view, int l, int t, int r, int b) {
        Property<View, PointF> property = positionProperty;
        if (property != null) {
            Property<View, PointF> property2 = bottomRightOnlyProperty;
            if (property2 != null) {
                // One shared PointF is reused for both sets, so no point is allocated per call;
                // the first property receives (l, t) and the second (r, b).
                PointF pointF = tempPoint;
                pointF.set((float) l, (float) t);
                property.set(view, pointF);
                pointF.set((float) r, (float) b);
                property2.set(view, pointF);
                return;
            }
        }
        super.setLeftTopRightBottom(view, l, t, r, b);
    }
}
