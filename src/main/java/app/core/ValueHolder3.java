/*
 * A ValueProvider that returns the one value given at construction and always reports itself as
 * non-empty, whatever that value is.
 */
package app.core;

public final class ValueHolder3 implements ValueProvider {
    public final ValueElement value;

    @Override // app.core.ValueProvider
    public ValueElement getValue() {
        return this.value;
    }

    @Override
    public String toString() {
        return super.toString();
    }

    public ValueHolder3(ValueElement value) {
        this.value = value;
    }

    @Override // app.core.ValueProvider
    public boolean isEmpty() {
        return false;
    }
}
