/*
 * Builds a lookup table from slot number to switch case label once, at class load, for the
 * eighteen zzfl constants it names. Each constant is read inside its own try block. A constant
 * absent at run time therefore leaves only its own slot at 0, and the other slots are still
 * filled. The slot and label pairs are fixed numbers in the source and are not computed from the
 * constants.
 */
package app.core;

import com.google.android.gms.internal.clearcut.zzfl;

public final class FieldTypeIndexMap {
    // Maps each field type's ordinal to its switch case label; a missing constant is skipped.
    public static final int[] $SwitchMap$com$google$android$gms$internal$clearcut$zzfl;

    static {
        // Calling values() initializes the enum class before any of its constants is touched
        // below.
        zzfl.values();
        // Eighteen slots, indices 0 to 17. Each index is written by exactly one block below with a
        // distinct label from 1 to 18, so a zero means that block failed.
        $SwitchMap$com$google$android$gms$internal$clearcut$zzfl = new int[18];
        try {
            // Reading the constant is what can throw NoSuchFieldError; the catch swallows it and
            // moves on to the next constant.
            zzfl type = zzfl.DOUBLE;
            $SwitchMap$com$google$android$gms$internal$clearcut$zzfl[0] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            zzfl type = zzfl.FLOAT;
            $SwitchMap$com$google$android$gms$internal$clearcut$zzfl[1] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            zzfl type = zzfl.INT64;
            $SwitchMap$com$google$android$gms$internal$clearcut$zzfl[2] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            zzfl type = zzfl.UINT64;
            $SwitchMap$com$google$android$gms$internal$clearcut$zzfl[3] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            zzfl type = zzfl.INT32;
            $SwitchMap$com$google$android$gms$internal$clearcut$zzfl[4] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            zzfl type = zzfl.FIXED64;
            $SwitchMap$com$google$android$gms$internal$clearcut$zzfl[5] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            zzfl type = zzfl.FIXED32;
            $SwitchMap$com$google$android$gms$internal$clearcut$zzfl[6] = 7;
        } catch (NoSuchFieldError e) {
        }
        try {
            zzfl type = zzfl.BOOL;
            $SwitchMap$com$google$android$gms$internal$clearcut$zzfl[7] = 8;
        } catch (NoSuchFieldError e) {
        }
        try {
            zzfl type = zzfl.UINT32;
            // From here the slots leave declaration order: UINT32 takes slot 12 with label 9,
            // while STRING further down takes slot 8 with label 16.
            $SwitchMap$com$google$android$gms$internal$clearcut$zzfl[12] = 9;
        } catch (NoSuchFieldError e) {
        }
        try {
            zzfl type = zzfl.SFIXED32;
            $SwitchMap$com$google$android$gms$internal$clearcut$zzfl[14] = 10;
        } catch (NoSuchFieldError e) {
        }
        try {
            zzfl type = zzfl.SFIXED64;
            $SwitchMap$com$google$android$gms$internal$clearcut$zzfl[15] = 11;
        } catch (NoSuchFieldError e) {
        }
        try {
            zzfl type = zzfl.SINT32;
            $SwitchMap$com$google$android$gms$internal$clearcut$zzfl[16] = 12;
        } catch (NoSuchFieldError e) {
        }
        try {
            zzfl type = zzfl.SINT64;
            $SwitchMap$com$google$android$gms$internal$clearcut$zzfl[17] = 13;
        } catch (NoSuchFieldError e) {
        }
        try {
            zzfl type = zzfl.ENUM;
            $SwitchMap$com$google$android$gms$internal$clearcut$zzfl[13] = 14;
        } catch (NoSuchFieldError e) {
        }
        try {
            zzfl type = zzfl.BYTES;
            $SwitchMap$com$google$android$gms$internal$clearcut$zzfl[11] = 15;
        } catch (NoSuchFieldError e) {
        }
        try {
            zzfl type = zzfl.STRING;
            $SwitchMap$com$google$android$gms$internal$clearcut$zzfl[8] = 16;
        } catch (NoSuchFieldError e) {
        }
        try {
            zzfl type = zzfl.GROUP;
            $SwitchMap$com$google$android$gms$internal$clearcut$zzfl[9] = 17;
        } catch (NoSuchFieldError e) {
        }
        try {
            // MESSAGE, the last block, fills slot 10 with label 18, which completes all eighteen
            // slots.
            zzfl type = zzfl.MESSAGE;
            $SwitchMap$com$google$android$gms$internal$clearcut$zzfl[10] = 18;
        } catch (NoSuchFieldError e) {
        }
    }
}
