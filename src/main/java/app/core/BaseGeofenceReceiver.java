package app.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fensalix.waterapp.data.db.entity.ITask;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Receives the geofence broadcasts and hands each (taskId, trigger) that the subclass reads from
 * the intent to a GeofenceEventHandler, which notifies the task.
 */
public abstract class BaseGeofenceReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        onGeofenceEvent(intent, new GeofenceEventHandler(context));
    }

    public abstract void onGeofenceEvent(Intent intent, Function2<? super Long, ? super ITask.LocationTriggerState, Unit> callback);
}
