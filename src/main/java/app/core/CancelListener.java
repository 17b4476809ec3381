/*
 * Single-method callback; CancelHandler implements it to forward a cancellation to its relay's
 * target.
 */
package app.core;

public interface CancelListener {
    void onCanceled();
}
