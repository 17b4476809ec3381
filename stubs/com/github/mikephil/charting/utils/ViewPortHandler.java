package com.github.mikephil.charting.utils;

import app.core.ImageZoomState;

/**
 * Stand-in for MPAndroidChart's ViewPortHandler (not served): the app already holds that class's
 * content area and bounds checks as app.core.ImageZoomState.
 */
public class ViewPortHandler extends ImageZoomState {
}
