/*
 * Function0 that returns the list given to its constructor on every call, always as that same
 * reference.
 */
package app.core;

import java.util.List;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ListProvider extends Lambda<List<? extends Element>> implements Function0<List<? extends Element>> {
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
