package com.github.mikephil.charting.animation;

/**
 * Stand-in for MPAndroidChart's ChartAnimator (not served): no animation runs, so both phases stay
 * at 1 (fully shown).
 */
public class ChartAnimator {
    public float getPhaseX() {
        return 1f;
    }

    public float getPhaseY() {
        return 1f;
    }
}
