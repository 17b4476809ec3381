/*
 * Tracks weakly held LifecycleObserver instances and pushes started, stopped and destroyed states
 * to them. onTaskRemoved registers an observer and immediately sends it the current state, with
 * destroyed taking priority over started; onTaskAdded unregisters it. start, stop and destroy set
 * their flag first, then call each observer in the list built from the set.
 */
package app.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public class LifecycleRegistry implements TaskListener {
    public boolean started;
    public boolean destroyed;
    /**
     * Backed by a WeakHashMap, so an observer nobody else references can drop out without being
     * removed explicitly.
     */
    public final Set<LifecycleObserver> observers = Collections.newSetFromMap(new WeakHashMap<LifecycleObserver, Boolean>());

    @Override
    public void onTaskAdded(LifecycleObserver lifecycleObserver) {
        observers.remove(lifecycleObserver);
    }

    @Override
    public void onTaskRemoved(LifecycleObserver lifecycleObserver) {
        observers.add(lifecycleObserver);
        if (destroyed) {
            lifecycleObserver.onDestroy();
        } else if (started) {
            lifecycleObserver.onStart();
        } else {
            // An observer registered before any start, or after stop, gets onStop.
            lifecycleObserver.onStop();
        }
    }

    public void destroy() {
        destroyed = true;
        ArrayList<LifecycleObserver> observersCopy = CollectionUtil.toArrayList(observers);
        for (LifecycleObserver observer : observersCopy) {
            observer.onDestroy();
        }
    }

    public void start() {
        started = true;
        ArrayList<LifecycleObserver> observersCopy = CollectionUtil.toArrayList(observers);
        for (LifecycleObserver observer : observersCopy) {
            observer.onStart();
        }
    }


    public void stop() {
        started = false;
        ArrayList<LifecycleObserver> observersCopy = CollectionUtil.toArrayList(observers);
        for (LifecycleObserver observer : observersCopy) {
            observer.onStop();
        }
    }
}
