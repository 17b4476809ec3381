package com.google.android.gms.location;

import android.Manifest;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.pm.PackageManager;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Play services' GeofencingClient (play-services-location), whose calls go to the
 * Google Play services app on the device; LocationServices.getGeofencingClient builds this one.
 * Like the service it keeps the geofences added for the process by request id, with the
 * PendingIntent each one fires; it watches no location, so nothing fires them.
 */
public class GeofencingClient {
   public static final Map<String, Registration> registered = new LinkedHashMap<>();

   private final Context context;

   public GeofencingClient(Context context) {
      this.context = context.getApplicationContext();
   }

   public GeofencingClient(Activity activity) {
      this((Context) activity);
   }

   public Task<Void> addGeofences(GeofencingRequest request, PendingIntent pendingIntent) {
      if (context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
         return Tasks.forException(new ApiException(new Status(GeofenceStatusCodes.GEOFENCE_INSUFFICIENT_LOCATION_PERMISSION)));
      }
      synchronized (registered) {
         for (Geofence geofence : request.getGeofences()) {
            registered.put(geofence.getRequestId(), new Registration(geofence, request.getInitialTrigger(), pendingIntent));
         }
      }
      return Tasks.forResult(null);
   }

   public Task<Void> removeGeofences(List<String> requestIds) {
      synchronized (registered) {
         registered.keySet().removeAll(requestIds);
      }
      return Tasks.forResult(null);
   }

   public Task<Void> removeGeofences(PendingIntent pendingIntent) {
      synchronized (registered) {
         Iterator<Registration> iterator = registered.values().iterator();
         while (iterator.hasNext()) {
            if (iterator.next().pendingIntent.equals(pendingIntent)) {
               iterator.remove();
            }
         }
      }
      return Tasks.forResult(null);
   }

   /** A geofence added, with the initial trigger of its request and the PendingIntent it fires. */
   public static final class Registration {
      public final Geofence geofence;
      public final int initialTrigger;
      public final PendingIntent pendingIntent;

      Registration(Geofence geofence, int initialTrigger, PendingIntent pendingIntent) {
         this.geofence = geofence;
         this.initialTrigger = initialTrigger;
         this.pendingIntent = pendingIntent;
      }
   }
}
