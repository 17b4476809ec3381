/*
 * Chart description label defaulting to placeholder text, right alignment and 8 dp text.
 */
package app.core;

import android.graphics.Paint;

public class ChartDescription extends ChartComponent {
    public ChartDescription() {
        textSize = ChartUtils.dpToPx(8f);
    }

    public String description = "Description Label";

    public Paint.Align alignment = Paint.Align.RIGHT;
}
