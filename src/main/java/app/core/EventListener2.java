/*
 * Activity event listener that also receives a single Event callback.
 */
package app.core;

public interface EventListener2 extends ActivityEventListener {
    void onEvent(Event event);
}
