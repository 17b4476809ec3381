/*
 * Measures screen engagement on the elapsed-realtime clock and logs it as an "_et" duration on an
 * "_e" event. startTime is reset after each recorded event. lastCheckpointTime supports delta
 * reporting. recordEngagement also stamps a wall-clock last-engagement preference when allowed,
 * even if the event is then dropped. Each recorded event restarts the timer task for one hour.
 */
package app.core;

import android.os.Bundle;
import android.os.SystemClock;

import java.util.Objects;

public final class ScreenEngagementTracker {
    public final DelayedHandlerTask timer;
    public long startTime;
    public final ScreenHost host;
    public long lastCheckpointTime;

    public ScreenEngagementTracker(ScreenHost screenHost) {
        this.host = screenHost;
        this.timer = new TrackerTimerTask(this, screenHost.app);
        Objects.requireNonNull((Clock2) screenHost.app.clock);
        long elapsedRealtime = SystemClock.elapsedRealtime();
        // Both marks start equal, so the first duration is measured from construction.
        this.lastCheckpointTime = elapsedRealtime;
        this.startTime = elapsedRealtime;
    }

    public final boolean recordEngagement(boolean firstEvent, boolean isInSession, long timestampMillis) {
        host.checkThread();
        host.checkInitialized();
        // Unless the build check and the flag both allow it, the caller's timestamp is replaced
        // with the current elapsed realtime.
        if (!BuildChecks.isEnabled() || !host.app.config.isEnabled(AppFlags.USE_PASSED_TIME)) {
            Objects.requireNonNull((Clock2) host.app.clock);
            timestampMillis = SystemClock.elapsedRealtime();
        }
        if (!FeatureFlagSupplier.isEnabled() || !this.host.app.config.isEnabled(AppFlags.ACTIVE_ONLY_LAST_TIME) || this.host.app.isActive()) {
            LongPref lastEngagement = this.host.getPrefs().lastEngagement;
            Objects.requireNonNull((Clock2) this.host.app.clock);
            // This is stored as wall-clock time, unlike the elapsed-realtime marks used for
            // durations.
            lastEngagement.setValue(System.currentTimeMillis());
        }
        long j = timestampMillis - this.startTime;
        // First events always pass. Others under one second are dropped without resetting
        // startTime or the timer. For example, start 5000 and timestamp 5800 give 800, so it
        // returns false.
        if (!firstEvent && j < 1000) {
            this.host.getLog().verbose.logWithArg("Screen exposed for less than 1000 ms. Event not sent. time", Long.valueOf(j));
            return false;
        }
        Bundle bundle = new Bundle();
        // Outside a session, with delta reporting on, the reported duration becomes the time since
        // lastCheckpointTime instead of since startTime.
        if (this.host.app.config.isEnabled(AppFlags.ENGAGEMENT_DELTA) && !isInSession) {
            if (((ExperimentFlag) SecondaryConfigProvider.INSTANCE.get()).isEnabled() && this.host.app.config.isEnabled(AppFlags.DELTA_FROM_PASSED_TIME) && BuildChecks.isEnabled() && this.host.app.config.isEnabled(AppFlags.USE_PASSED_TIME)) {
                j = timestampMillis - this.lastCheckpointTime;
                this.lastCheckpointTime = timestampMillis;
            } else {
                j = updateElapsedTime();
            }
        }
        this.host.getLog().verbose.logWithArg("Recording user engagement, ms", Long.valueOf(j));
        bundle.putLong("_et", j);
        EventUtils.addScreenToBundle(this.host.getScreens().getCurrentScreen(), bundle, true);
        if (this.host.app.config.isEnabled(AppFlags.ENGAGEMENT_DELTA) && !this.host.app.config.isEnabled(AppFlags.SUPPRESS_IN_SESSION) && isInSession) {
            bundle.putLong("_fr", 1);
        }
        // With suppression on, in-session events are built but not logged. startTime and the timer
        // are still reset below.
        if (!this.host.app.config.isEnabled(AppFlags.SUPPRESS_IN_SESSION) || !isInSession) {
            this.host.getEvents().logEvent("auto", "_e", bundle);
        }
        this.startTime = timestampMillis;
        this.timer.cancel();
        // 3,600,000 ms is one hour. The cancel above leaves only this one run pending.
        this.timer.schedule(3600000);
        return true;
    }

    /**
     * Returns milliseconds since the previous checkpoint and moves the checkpoint to now, so two
     * calls in a row give nearly zero the second time.
     */
    public final long updateElapsedTime() {
        Objects.requireNonNull((Clock2) this.host.app.clock);
        long timestampMillis = SystemClock.elapsedRealtime();
        long j = timestampMillis - this.lastCheckpointTime;
        this.lastCheckpointTime = timestampMillis;
        return j;
    }
}
