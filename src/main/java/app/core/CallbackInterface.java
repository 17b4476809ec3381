/*
 * Binder interface type with no methods of its own, extending IInterface.
 */
package app.core;

import android.os.IInterface;

public interface CallbackInterface extends IInterface {
}
