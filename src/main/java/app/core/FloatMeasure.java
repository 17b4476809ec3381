/*
 * Holds reusable strategies that read one float from a scene2d Actor. Each predefined measure
 * reads a FloatMetrics getter when the actor implements that interface, and otherwise falls back
 * to the actor's width or height, or 0 for a null actor. Callers pick a measure object and call
 * measure(actor) whenever the value is needed, so the result follows the actor's current state.
 */
package app.core;

import com.badlogic.gdx.scenes.scene2d.Actor;

public abstract class FloatMeasure {
    /**
     * The shared zero measure returns 0 for any actor, null included, whatever value it is built
     * with.
     */
    public static final ZeroMeasure ZERO = new ZeroMeasure(0.0f);

    public abstract float measure(Actor target);

    public static class ZeroMeasure extends FloatMeasure {
        public ZeroMeasure(final float value) {
        }

        @Override
        public float measure(final Actor target) {
            return 0;
        }
    }

    public static FloatMeasure leftEdge = new FloatMeasure() {
        public float measure(Actor target) {
            // For example, a FloatMetrics actor with x = 12 yields 12 here, while a plain Actor 40
            // wide yields 40.
            if (target instanceof FloatMetrics) {
                return ((FloatMetrics) target).getX();
            }
            return (target == null) ? 0 : target.getWidth();
        }
    };

    public static FloatMeasure topEdge = new FloatMeasure() {
        public float measure(Actor target) {
            if (target instanceof FloatMetrics) {
                return ((FloatMetrics) target).getY();
            }
            return (target == null) ? 0 : target.getHeight();
        }
    };

    /**
     * The FloatMetrics branches of the measures below read getScale, getPreferred, getMaximum and
     * getMinimum, while their fallbacks use width or height.
     */
    public static FloatMeasure rightEdge = new FloatMeasure() {
        public float measure(Actor target) {
            if (target instanceof FloatMetrics) {
                return ((FloatMetrics) target).getScale();
            }
            return (target == null) ? 0 : target.getWidth();
        }
    };

    public static FloatMeasure bottomEdge = new FloatMeasure() {
        public float measure(Actor target) {
            if (target instanceof FloatMetrics) {
                return ((FloatMetrics) target).getPreferred();
            }
            return (target == null) ? 0 : target.getHeight();
        }
    };

    public static FloatMeasure centerX = new FloatMeasure() {
        public float measure(Actor target) {
            if (target instanceof FloatMetrics) {
                return ((FloatMetrics) target).getMaximum();
            }
            return (target == null) ? 0 : target.getWidth();
        }
    };

    public static FloatMeasure centerY = new FloatMeasure() {
        public float measure(Actor target) {
            if (target instanceof FloatMetrics) {
                return ((FloatMetrics) target).getMinimum();
            }
            return (target == null) ? 0 : target.getHeight();
        }
    };
}
