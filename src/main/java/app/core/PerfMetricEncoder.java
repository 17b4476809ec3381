/*
 * Binds Encoder to a nested type from the Firebase Performance library, adding no members.
 */
package app.core;

import com.google.android.gms.internal.firebase_perf.zzit$zza;

public final class PerfMetricEncoder implements Encoder<zzit$zza.zzc> {}
