package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart's Legend (not served): the data set legend, shown or hidden.
 */
public class Legend extends ComponentBase {
}
