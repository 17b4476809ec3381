/*
 * Declares float size, scale and position getters, plus invalidate and reset hooks.
 */
package app.core;

public interface FloatMetrics {
    float getMinimum();

    float getMaximum();

    float getPreferred();

    void invalidateMetrics();

    float getScale();

    void resetMetrics();

    float getX();

    float getY();
}
