/*
 * Abstract base with a no-arg constructor and a marker-taking overload delegating to it.
 */
package app.core;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class AbstractHolder {
    public AbstractHolder() {
    }

    public AbstractHolder(DefaultConstructorMarker defaultConstructorMarker) {
        this();
    }
}
