/*
 * Turns a geofence broadcast into a (taskId, trigger) callback. It reads the task id from the
 * intent, maps the Play Services transition extra to OnEnter or OnLeave, and calls back only for
 * those two. Intents with no task id, or with a dwell or unknown transition, end without a
 * callback.
 */
package com.fensalix.waterapp.feature.task.reminder.location;

import android.content.Intent;
import android.location.Location;
import android.os.Parcel;

import com.fensalix.waterapp.data.db.entity.ITask;
import com.google.android.gms.internal.location.zzbe;

import java.util.ArrayList;

import app.core.BaseGeofenceReceiver;
import timber.log.Timber;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class LocationReminderBroadcastReceiver extends BaseGeofenceReceiver {

    @Override
    public void onGeofenceEvent(Intent intent, Function2<? super Long, ? super ITask.LocationTriggerState, Unit> callback) {
        long taskId = intent.getLongExtra("com.fensalix.waterapp.EXTRA_TASK_ID", -1L);
        String message = "Receive location trigger reminder. (taskId=" + taskId + ")";
        Timber.d(message, new Object[0]);
        // -1 is the default for a missing extra, so such intents are only logged.
        if (taskId == -1L) {
            return;
        }
        int transition = -1;
        intent.getIntExtra("gms_error_code", -1);

        int transitionExtra = intent.getIntExtra("com.google.android.location.intent.extra.transition", -1);
        if (transitionExtra != -1) {
            // Keeps only the enter (1), exit (2) and dwell (4) transition codes; any other value
            // leaves transition at -1.
            switch (transitionExtra) {
                case 1:
                case 2:
                case 4:
                    transition = transitionExtra;
                    break;

                default:
                    break;
            }
        }

        ArrayList geofenceList = (ArrayList) intent.getSerializableExtra("com.google.android.location.intent.extra.geofence_list");
        if (geofenceList != null) {
            ArrayList geofences = new ArrayList<>(geofenceList.size());
            int size = geofenceList.size();
            int index = 0;
            while (index < size) {
                Object entry = geofenceList.get(index);
                index++;
                // Each entry must be a byte array holding one marshalled geofence (zzbe), or the cast
                // throws.
                byte[] bytes = (byte[]) entry;
                // Rebuilds a parcel from the raw bytes and rewinds it to position 0 so the CREATOR
                // reads from the start; recycle then returns the parcel to the pool.
                Parcel parcel = Parcel.obtain();
                parcel.unmarshall(bytes, 0, bytes.length);
                parcel.setDataPosition(0);
                zzbe geofence = zzbe.CREATOR.createFromParcel(parcel);
                parcel.recycle();
                geofences.add(geofence);
            }
        }

        Location triggeringLocation = (Location) intent.getParcelableExtra("com.google.android.location.intent.extra.triggering_location");
        ITask.LocationTriggerState trigger;
        // Dwell (4) and missing transitions return here without a callback.
        switch (transition) {
            case 1:
                trigger = ITask.LocationTriggerState.OnEnter;
                break;
            case 2:
                trigger = ITask.LocationTriggerState.OnLeave;
                break;
            default:
                return;
        }

        Long boxedTaskId = taskId;
        // For example, taskId 42 with transition 2 produces callback(42, OnLeave).
        callback.invoke(boxedTaskId, trigger);
    }
}
