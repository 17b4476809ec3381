/*
 * Binder-style IInterface for a remote map, covering camera moves and animations from wrapped
 * camera updates, projection and UI-settings delegates, a click callback and the my-location
 * toggle. Each call declares RemoteException because it crosses a process boundary.
 */
package app.core;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.maps.model.CameraPosition;

public interface MapDelegate extends IInterface {
    void animateCamera(IObjectWrapper cameraUpdate) throws RemoteException;

    CameraPosition getCameraPosition() throws RemoteException;

    ProjectionDelegate getProjection() throws RemoteException;

    void setOnMapClickListener(MapClickCallback onMapClickListener) throws RemoteException;

    UiSettingsDelegate getUiSettings() throws RemoteException;

    void moveCamera(IObjectWrapper cameraUpdate) throws RemoteException;

    void setMyLocationEnabled(boolean enabled) throws RemoteException;
}
