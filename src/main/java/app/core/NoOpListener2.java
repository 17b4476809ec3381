/*
 * Implements onStart, onStop and onClear as empty methods, so these screen events are ignored.
 */
package app.core;

public class NoOpListener2 implements ScreenListener {

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onClear() {
    }
}
