/*
 * Location API client whose addGeofences validates the id list, enqueues a GeofenceCall built from
 * it on the shared connection, and returns a task from a new TaskSource.
 */
package app.core;

import android.content.Context;

import com.google.android.gms.common.api.internal.BasePendingResult;

import java.util.List;

public class GeofenceClient extends ApiClient<Object> {
   public PendingTask<Void> addGeofences(List<String> ids) {
      ApiConnection connection = this.connection;
      // Ids must be non-null and non-empty; both checks run before any request is built.
      Checks.checkNotNull(ids, "geofence can't be null.");
      Checks.checkArgument(!ids.isEmpty(), "Geofences must contains at least one id.");
      GeofenceRequest request = new GeofenceRequest(ids, null, "");
      BasePendingResult result = connection.enqueue(new GeofenceCall(connection, request));
      VoidConverter converter = new VoidConverter();
      TaskUtil.ExceptionMapper mapper = TaskUtil.DEFAULT_MAPPER;
      TaskSource source = new TaskSource<>();
      // The returned task belongs to this same source, which the bridge listener receives together
      // with the result, converter and mapper.
      result.a(new TaskBridgeListener(result, source, converter, mapper));
      return source.task;
   }

   public GeofenceClient(Context context) {
      super(context, LocationApis.API, null, new ApiExceptionHandler());
   }
}
