/*
 * Transformer whose transformPath takes a Batch and nine float values.
 */
package app.core;

public interface Transformable extends Transformer {
    void transformPath(Batch batch, float m00, float m10, float m20, float m30, float m40, float m50, float m60, float m70, float m80);
}
