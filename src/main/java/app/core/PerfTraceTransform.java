/*
 * Declares an Encoder for zzcx.zzc values with an empty body.
 */
package app.core;

import com.google.android.gms.internal.firebase_perf.zzcx;

public final class PerfTraceTransform implements Encoder<zzcx.zzc> {
}
