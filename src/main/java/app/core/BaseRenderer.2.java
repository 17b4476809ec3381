/*
 * Abstract renderer base passing null to its parent constructor, with 0 as the default mode.
 */
package app.core;

public abstract class BaseRenderer extends RendererBase implements RendererContract {
    public static final int DEFAULT_MODE = 0;

    protected BaseRenderer() {
        super(null);
    }
}
