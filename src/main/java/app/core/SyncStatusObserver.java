/*
 * Writes a sync status into the settings screen's last-sync text. A running sync shows the syncing
 * label, a last sync time of 0 means no sync has finished yet, and any other time is formatted in
 * the device's default time zone.
 */
package app.core;

import android.widget.TextView;

import com.fensalix.waterapp.R;
import com.fensalix.waterapp.feature.setting.SettingFragment;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import org.joda.time.DateTime;

/**
 * Shows that a sync is running, or when the last one finished ("never" before the first).
 */
public final class SyncStatusObserver extends Lambda implements Function1 {
    public final SettingFragment fragment;

    public SyncStatusObserver(SettingFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object value) {
        SettingViewModel.SyncStatus status = (SettingViewModel.SyncStatus) value;
        String text;
        if (status instanceof SettingViewModel.SyncStatus.Processing) {
            text = this.fragment.getString(R.string.settings_syncing);
        } else if (status.getLastSyncAt() == 0L) {
            text = this.fragment.getString(R.string.settings_sync_never);
        } else {
            // The epoch milliseconds become local date and time as year/month/day and 24-hour
            // hour:minute, inserted into the format string.
            text = this.fragment.getString(R.string.settings_sync_string_format, new DateTime(status.getLastSyncAt()).toString("yyyy/MM/dd HH:mm"));
        }
        ((TextView) this.fragment._$_findCachedViewById(R.id.lastSyncTimeTxt)).setText(text);
        return kotlin.Unit.INSTANCE;
    }
}
