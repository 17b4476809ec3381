/*
 * Plain mutable holder for a Transformer's name, origin, offset and size. draw renders nothing, so
 * the size getters and toString carry all the behaviour, and the copy constructor takes a snapshot
 * of another Transformer.
 */
package app.core;

public class ViewStateSnapshot implements Transformer {
    public String name;
    public float originX;
    public float originY;
    public float offsetX;
    public float offsetY;
    public float width;
    public float height;

    @Override
    public void draw(Batch batch, float x, float y, float width, float height) {

    }

    @Override
    public float getWidth() {
        return width;
    }

    @Override
    public float getHeight() {
        return height;
    }

    @Override
    public String toString() {
        // Without a name it falls back to the simple class name, e.g. "ViewStateSnapshot" for this
        // class.
        if (this.name != null) {
            return this.name;
        }
        return getClass().getSimpleName();
    }

    /**
     * Leaves the name null and every number at 0.
     */
    public ViewStateSnapshot() {
    }

    public ViewStateSnapshot(Transformer source) {
        // All fields are copied only from another ViewStateSnapshot; any other Transformer
        // supplies only its width and height.
        if (source instanceof ViewStateSnapshot) {
            name = ((ViewStateSnapshot) source).name;
            originX = ((ViewStateSnapshot) source).originX;
            originY = ((ViewStateSnapshot) source).originY;
            offsetX = ((ViewStateSnapshot) source).offsetX;
            offsetY = ((ViewStateSnapshot) source).offsetY;
            width = ((ViewStateSnapshot) source).width;
            height = ((ViewStateSnapshot) source).height;
        } else {
            // In this case the name stays null and origin and offset stay 0.
            width = source.getWidth();
            height = source.getHeight();
        }
    }
}
