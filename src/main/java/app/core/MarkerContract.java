/*
 * Disposable subtype that adds no members of its own.
 */
package app.core;

import io.reactivex.disposables.Disposable;

public interface MarkerContract extends Disposable {

}
