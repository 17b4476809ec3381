/*
 * Accepts an int exactly when the lookup zzbs$zzh.zzb.a returns a non-null result for it; a single
 * shared instance is exposed.
 */
package app.core;

import com.google.android.gms.internal.measurement.zzbs$zzh;

public final class EnumNumberValidator implements IntValidator {
    public static final IntValidator INSTANCE = new EnumNumberValidator();

    @Override
    public final boolean zza(int value) {
        return zzbs$zzh.zzb.a(value) != null;
    }
}
