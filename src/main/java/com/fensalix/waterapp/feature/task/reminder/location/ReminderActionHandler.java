/*
 * Click action for the location dialog's save and clear buttons, chosen by the mode stored in
 * size. Save (0) publishes the dialog's location and radius, keeps the trigger state the view
 * model currently holds, and dismisses the dialog. Clear (1) empties the view model's search text,
 * publishes a Disabled state with no coordinates or radius, and dismisses. Both post through
 * locationReminderValuesLiveData, so its observers receive the result.
 */
package com.fensalix.waterapp.feature.task.reminder.location;

import android.view.View;

import com.fensalix.waterapp.data.db.entity.ITask;

import app.core.Intrinsics;
import app.core.ReminderLocation;
import androidx.lifecycle.MutableLiveData;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ReminderActionHandler extends Lambda<Unit> implements Function1<View, Unit> {

    /**
     * Mode selector: 0 saves and 1 clears; any other value makes invoke throw a
     * NullPointerException.
     */
    public final int size;

    public final Object dialog;

    @Override
    public final Unit invoke(View view) {
        Unit unit = Unit.INSTANCE;
        switch (this.size) {
            case 0: {
                if (view == null) {
                    Intrinsics.throwParameterIsNullNPE("it");
                    throw null;
                }

                LocationReminderViewModel viewModel = ((BaseLocationReminderDialog) dialog).getViewModel();
                ReminderLocation location = ((BaseLocationReminderDialog) dialog).getLocation();
                int radius = ((BaseLocationReminderDialog) dialog).getRadiusMeters();
                // Save needs a location from the subclass; a null location throws before anything
                // is published.
                if (location == null) {
                    Intrinsics.throwParameterIsNullNPE("location");
                    throw null;
                }

                MutableLiveData<ITask.LocationReminderValues> liveData = viewModel.locationReminderValuesLiveData;
                ITask.LocationReminderValues values = viewModel.locationReminderValues;
                // The view model must already hold its current values, or save throws
                // UninitializedPropertyAccessException.
                if (values == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("locationReminderValues");
                    throw null;
                }
                ITask.LocationTriggerState state = values.getState();
                Double latitude = location.getLatitude();
                Double longitude = location.getLongitude();
                Integer radiusMeters = radius;
                // For example, a location at (52.5, 13.4) with a radius of 200 publishes (current
                // state, 52.5, 13.4, 200).
                liveData.setValue(new ITask.LocationReminderValues(state, latitude, longitude, radiusMeters));
                ((BaseLocationReminderDialog) dialog).dismiss();
                return unit;
            }
            case 1: {
                if (view == null) {
                    Intrinsics.throwParameterIsNullNPE("it");
                    throw null;
                }

                LocationReminderViewModel viewModel = ((BaseLocationReminderDialog) dialog).getViewModel();
                viewModel.searchText = "";
                MutableLiveData<ITask.LocationReminderValues> liveData = viewModel.locationReminderValuesLiveData;
                ITask.LocationTriggerState state = ITask.LocationTriggerState.Disabled;
                // Coordinates and radius are cleared together with the state, so observers receive
                // no location at all.
                liveData.setValue(new ITask.LocationReminderValues(state, null, null, null));
                ((BaseLocationReminderDialog) dialog).dismiss();
                return unit;
            }
            default:
                throw null;
        }
    }

    public ReminderActionHandler(int size, Object dialog) {
        super(1);
        this.size = size;
        this.dialog = dialog;
    }
}
