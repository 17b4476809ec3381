/*
 * Bundles a set of observers with a scheduler and a registry. The constructor stores all three
 * references as given.
 */
package app.core;

import java.util.Set;

public final class ObserverSet {
    public final Scheduler scheduler;
    public final Set<Observer> observers;
    public final Registry2 registry;

    public ObserverSet(Set<Observer> set, Scheduler scheduler, Registry2 registry) {
        this.observers = set;
        this.scheduler = scheduler;
        this.registry = registry;
    }
}
