/*
 * Handles a geofence transition for one task. It looks up the database in Koin's global context
 * and reads the task on the IO scheduler. It then hands the task, on the main thread, to a
 * TaskNotifier together with this handler and the trigger state that fired.
 */
package app.core;

import android.content.Context;

import com.fensalix.waterapp.data.db.WaterDoDatabase;
import com.fensalix.waterapp.data.db.entity.ITask;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Reflection;
import org.koin.core.context.GlobalContext;
import timber.log.Timber;

/**
 * The geofence callback: loads the task from the database and lets TaskNotifier post its
 * notification when the trigger matches the task's.
 */
public final class GeofenceEventHandler implements Function2<Long, ITask.LocationTriggerState, Unit> {
    public final Context context;

    @Override
    public Unit invoke(Long taskId, ITask.LocationTriggerState state) {
        // Resolved from Koin on every call, so Koin must be started before any geofence event
        // arrives; otherwise GlobalContext.get() throws.
        WaterDoDatabase database = (WaterDoDatabase) GlobalContext.get().getKoin().getRootScope()
                .get(Reflection.getOrCreateKotlinClass(WaterDoDatabase.class), null, null);
        database.taskDao().getTaskById(taskId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TaskNotifier<>(this, state), error -> Timber.e(error));
        return Unit.INSTANCE;
    }

    public GeofenceEventHandler(Context context) {
        this.context = context;
    }
}
