/*
 * Creates its x33 controller once, in the constructor, from the given source and callback.
 */
package app.core;

import app.core.x33;
import app.core.x43;
import app.core.y33;

public class ControllerHolder {
    public x33 controller;

    public ControllerHolder(x43 source, y33.a callback) {
        this.controller = new x33(source, callback);
    }
}
