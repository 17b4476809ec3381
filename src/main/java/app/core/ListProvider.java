package app.core;

import java.util.List;

/**
 * Returns the same list it was given, on every call.
 */
public final class ListProvider extends LambdaBase implements Function0<List<? extends Element>> {
    public final List items;

    public ListProvider(List list) {
        super(0);
        this.items = list;
    }

    @Override
    public Object b() {
        return this.items;
    }
}
