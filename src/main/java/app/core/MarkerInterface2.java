/*
 * Adds no members to Disposable; implementers supply only dispose and isDisposed.
 */
package app.core;

import io.reactivex.disposables.Disposable;

public interface MarkerInterface2 extends Disposable {
}
