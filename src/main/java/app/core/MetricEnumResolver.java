/*
 * Resolves an integer id to an EnumValue through a Google Play services clearcut lookup.
 */
package app.core;

import com.google.android.gms.internal.clearcut.zzap$zza$zzb;

public final class MetricEnumResolver implements EnumLookup {
    @Override
    public final EnumValue resolveEnum(int id) {
        return zzap$zza$zzb.a(id);
    }
}
