/*
 * Supplies the prepared ThemeResource as the value of Completable.toSingle once the basic theme
 * atlas download completes.
 */
package app.core;

import java.util.concurrent.Callable;

import app.core.Resource.ThemeResource;

public final class ThemeResourceCallable<V> implements Callable {
    public ThemeResource call() {
        return resource;
    }

    public final ThemeResource resource;

    public ThemeResourceCallable(ThemeResource resource) {
        this.resource = resource;
    }
}
