/*
 * Encoder for zzdl values that declares no members of its own.
 */
package app.core;

import com.google.android.gms.internal.firebase_perf.zzdl;

public final class PerfEventCodec implements Encoder<zzdl> {
}
