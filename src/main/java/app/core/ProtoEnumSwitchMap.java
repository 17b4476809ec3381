/*
 * Builds two static int tables that turn enum ordinals of zzfu and zzfh into small case numbers
 * for switch statements; a switch reads the slot at the constant's ordinal, and any slot left at 0
 * falls to its default branch.
 */
package app.core;

import com.google.android.gms.internal.firebase_perf.zzfh;
import com.google.android.gms.internal.firebase_perf.zzfu;

// Ordinal lookup tables used by switch statements over these enums.
public final class ProtoEnumSwitchMap {
    public static final int[] $SwitchMap$com$google$android$gms$internal$firebase_perf$zzfu;
    public static final int[] $SwitchMap$com$google$android$gms$internal$firebase_perf$zzfh;

    static {
        zzfu.values();
        $SwitchMap$com$google$android$gms$internal$firebase_perf$zzfu = new int[10];
        // Each entry sits in its own try, so a constant missing at run time raises
        // NoSuchFieldError and leaves only that slot at 0 instead of failing class initialisation.
        try {
            zzfu type = zzfu.BYTE_STRING;
            $SwitchMap$com$google$android$gms$internal$firebase_perf$zzfu[7] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            zzfu type = zzfu.MESSAGE;
            $SwitchMap$com$google$android$gms$internal$firebase_perf$zzfu[9] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            zzfu type = zzfu.STRING;
            $SwitchMap$com$google$android$gms$internal$firebase_perf$zzfu[6] = 3;
        } catch (NoSuchFieldError e) {
        }
        // The second table follows the same pattern and also numbers its cases 1 to 3 in the order
        // they are filled.
        zzfh.values();
        $SwitchMap$com$google$android$gms$internal$firebase_perf$zzfh = new int[4];
        try {
            $SwitchMap$com$google$android$gms$internal$firebase_perf$zzfh[3] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$google$android$gms$internal$firebase_perf$zzfh[1] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$google$android$gms$internal$firebase_perf$zzfh[0] = 3;
        } catch (NoSuchFieldError e) {
        }
    }
}
