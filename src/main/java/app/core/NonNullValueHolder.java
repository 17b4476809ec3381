package app.core;

public final class NonNullValueHolder<T> extends ObservableValue<T> {

    @Override
    public T getValue() {
        // A null stored value throws, so this getter never returns null.
        T value = super.getValue();
        if(value == null) {
          NullChecks.throwNpe();
          throw null;
        } else {
            return value;
        }
    }
}
