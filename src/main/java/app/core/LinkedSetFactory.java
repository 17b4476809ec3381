/*
 * Factory that ignores its constructor provider and returns a new, empty LinkedHashSet, which
 * keeps insertion order, on every create() call.
 */
package app.core;

import java.util.LinkedHashSet;

public class LinkedSetFactory implements ObjectFactory {
    public LinkedSetFactory(ConstructorProvider provider) {
    }

    @Override
    public Object create() {
        return new LinkedHashSet<>();
    }
}
