/*
 * Declares two abstract accessors: a() returns client details and b() returns one zzb client-type
 * value.
 */
package com.google.android.datatransport.cct.a;

import app.core.ClientDetails;

public abstract class zzp {

    public abstract ClientDetails a();

    public abstract zzb b();

    public enum zzb {
        UNKNOWN,
        ANDROID_FIREBASE
    }
}
