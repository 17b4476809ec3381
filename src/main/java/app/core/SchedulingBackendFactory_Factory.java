/*
 * Injection factory that builds a new SchedulingBackendFactory on each get from the context, time
 * clock and scheduler config providers. The constructor takes the time provider second and the
 * config provider third, which is a different order from the fields.
 */
package app.core;

import android.content.Context;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfig;

public final class SchedulingBackendFactory_Factory implements Provider {
    public final Provider<Context> contextProvider;
    public final Provider<SchedulerConfig> configProvider;
    public final Provider<EventStore> eventStoreProvider;
    public final Provider<TimeClock> timeProvider;

    public SchedulingBackendFactory_Factory(Provider<Context> provider, Provider<TimeClock> provider2, Provider<SchedulerConfig> provider3, Provider<EventStore> provider4) {
        this.contextProvider = provider;
        this.timeProvider = provider2;
        this.configProvider = provider3;
        this.eventStoreProvider = provider4;
    }

    @Override
    public Object get() {
        // Every call to get asks each provider again, so any sharing of instances depends on how
        // the providers themselves behave.
        Context context = this.contextProvider.get();
        TimeClock timeClock = this.timeProvider.get();
        SchedulerConfig config = this.configProvider.get();
        // The event store is resolved but not passed on.
        EventStore eventStore = this.eventStoreProvider.get();
        return new SchedulingBackendFactory(context, timeClock, config);
    }
}
