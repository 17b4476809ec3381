package com.github.mikephil.charting.buffer;

import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

/**
 * Stand-in for MPAndroidChart's BarBuffer (not served): four values a bar (left, top, right,
 * bottom) in chart units, filled from a data set.
 */
public class BarBuffer {
    public float[] buffer;
    private float phaseX = 1f;
    private float phaseY = 1f;
    private boolean inverted;
    private float barWidth = 1f;
    private int index;

    public BarBuffer(int size) {
        buffer = new float[size];
    }

    public void setPhases(float phaseX, float phaseY) {
        this.phaseX = phaseX;
        this.phaseY = phaseY;
    }

    public void setInverted(boolean inverted) {
        this.inverted = inverted;
    }

    public void setBarWidth(float barWidth) {
        this.barWidth = barWidth;
    }

    public int size() {
        return index;
    }

    public void feed(BarDataSet data) {
        int count = (int) Math.ceil(data.getEntryCount() * phaseX);
        if (buffer.length < count * 4) {
            buffer = new float[count * 4];
        }
        index = 0;
        for (int i = 0; i < count; i++) {
            BarEntry e = data.getEntryForIndex(i);
            // Unlike MPAndroidChart, a negative y is not split around zero and stacked values are
            // ignored, so each bar runs from 0 to y times phaseY.
            float top = e.getY() * phaseY;
            buffer[index++] = e.getX() - barWidth / 2f;
            buffer[index++] = inverted ? 0f : top;
            buffer[index++] = e.getX() + barWidth / 2f;
            buffer[index++] = inverted ? top : 0f;
        }
    }
}
