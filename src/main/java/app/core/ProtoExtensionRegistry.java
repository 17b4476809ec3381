/*
 * Extension registry holding a map, mutable when built with no arguments and an immutable empty
 * map otherwise, plus a lazily set shared instance.
 */
package app.core;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class ProtoExtensionRegistry {

    public ProtoExtensionRegistry() {
        this.extensions = new HashMap<Object, Object>();
    }

    public ProtoExtensionRegistry(boolean empty) {
        this.extensions = Collections.<Object, Object>emptyMap();
    }

    public static final ProtoExtensionRegistry EMPTY_REGISTRY = new ProtoExtensionRegistry(true);
    public static volatile ProtoExtensionRegistry defaultInstance;

    public Map<Object, Object> extensions;

    public static ProtoExtensionRegistry getEmptyRegistry() {
        ProtoExtensionRegistry defaultInstance = ProtoExtensionRegistry.defaultInstance;
        // Double-checked locking: the volatile field is read once outside the lock and again
        // inside, so only the first caller stores EMPTY_REGISTRY and later calls skip the lock.
        if (defaultInstance == null) {
            synchronized (ProtoExtensionRegistry.class) {
                defaultInstance = ProtoExtensionRegistry.defaultInstance;
                if (defaultInstance == null) {
                    defaultInstance = ProtoExtensionRegistry.EMPTY_REGISTRY;
                    ProtoExtensionRegistry.defaultInstance = defaultInstance;
                }
            }
        }
        return defaultInstance;
    }
}
