/*
 * Wraps a remote IBinder as a DeviceOrientationCallback, passing BinderProxy the listener's
 * interface descriptor.
 */
package app.core;

import android.os.IBinder;

public final class DeviceOrientationListenerProxy extends BinderProxy implements DeviceOrientationCallback {

  public DeviceOrientationListenerProxy(final IBinder remote) {
    super(remote, "com.google.android.gms.location.IDeviceOrientationListener");
  }
}
