/*
 * Sends one trace metric as a Runnable. When the trace object allows dispatch, it optionally logs
 * the metric, then builds a metric message holding a copy of the shared application info, the
 * current global attributes and the trace metric, and dispatches it. The global attribute source
 * is cached on the shared trace object, and any throwable from the work is rethrown unchanged.
 */
package app.core;

import android.util.Log;

import com.google.android.gms.internal.firebase_perf.zzcg;
import com.google.android.gms.internal.firebase_perf.zzfi;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class TraceMetricTask implements Runnable {

  /**
   * The trace.
   */
  public final PerfTransport trace;

  /**
   * The metric.
   */
  public final TraceMetricProto metric;

  /**
   * The transport.
   */
  public final zzcg transport;

  public TraceMetricTask(PerfTransport trace, TraceMetricProto metric, zzcg transport) {
    this.trace = trace;
    this.metric = metric;
    this.transport = transport;
  }

  @Override // java.lang.Runnable
  public final void run() {
    try {
      PerfTransport trace = this.trace;
      TraceMetricProto logMetric = this.metric;
      zzcg transportManager = this.transport;

      if (trace.canDispatch()) {

        if (trace.logEnabled) {
          long durationMicros = logMetric.getDurationMicros();
          // The duration is micros divided by 1000 with integer truncation, so 2500 micros logs as
          // 2ms.
          Log.d("FirebasePerformance", String.format("Logging TraceMetric - %s %dms", logMetric.getName(), durationMicros / 1000));
        }

        trace.initialize();

        PerfMetricProto.Builder traceInfo = PerfMetricProto.newBuilder();
        // Cloning keeps this metric's process state and attributes off the builder shared on
        // trace.
        AppInfoProto.Builder traceMetric = (AppInfoProto.Builder)((zzfi.a)trace.appInfoBuilder.clone());

        traceMetric.setProcessState(transportManager);

        // Resolve the global attribute source once.
        if (trace.globalAttributes == null) {
          // Stays null while trace.app is null, so the lookup is tried again on the next run.
          trace.globalAttributes = trace.app != null ? GlobalAttributes.getInstance() : null;
        }

        // Copy the global attributes into the application info.
        GlobalAttributes attributesCollector = trace.globalAttributes;
        // Copying into a new HashMap takes a snapshot, so later attribute changes do not reach
        // this metric.
        Map<String, String> attributes = attributesCollector != null ? new HashMap<>(attributesCollector.attributes) : Collections.emptyMap();
        if (traceMetric.i) {
          traceMetric.j();
          traceMetric.i = false;
        }
        AppInfoProto.getMutableAttributes(traceMetric.h).putAll(attributes);

        // Add the application info to the metric.
        traceInfo.setApplicationInfo(traceMetric);

        if (traceInfo.i) {
          traceInfo.j();
          traceInfo.i = false;
        }
        PerfMetricProto.setTraceMetric(traceInfo.h, logMetric);

        // Finally send the built metric.
        trace.dispatch((PerfMetricProto) traceInfo.l());

      }
    } catch (Throwable thrown) {
      // rethrow always throws, so this throw only satisfies the compiler. Checked exceptions pass
      // through undeclared because the cast to T is erased.
      throw rethrow(thrown);
    }
  }

  /**
   * Rethrows any throwable, checked or not, without declaring it.
   */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

}
