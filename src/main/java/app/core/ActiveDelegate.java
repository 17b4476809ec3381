/*
 * A lifecycle delegate that also exposes an inner delegate and an active flag.
 */
package app.core;

import com.google.android.gms.dynamic.LifecycleDelegate;

public interface ActiveDelegate
   extends LifecycleDelegate {

   LifecycleDelegate getDelegate();

   boolean isActive();
}
