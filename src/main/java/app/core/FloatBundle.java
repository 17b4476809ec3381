/*
 * Mutable holder of five public float fields, with no behaviour of its own.
 */
package app.core;

public class FloatBundle extends ValueBase implements Cloneable {
    public float s;
    public float t;
    public float u;
    public float v;
    public float w;

    public FloatBundle() {
    }
}
