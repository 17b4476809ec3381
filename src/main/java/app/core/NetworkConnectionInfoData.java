/*
 * Immutable value holding a network type and a mobile subtype, exposed through the a and b
 * accessors required by zzt, with field-by-field equality, a matching hash and a readable
 * toString.
 */
package app.core;

import com.google.android.datatransport.cct.clientinfo.zzt;

public final class NetworkConnectionInfoData extends zzt {
  public final zzc networkType;
  public final zzb mobileSubtype;

  public NetworkConnectionInfoData(zzc networkType, zzb mobileSubtype) {
    this.networkType = networkType;
    this.mobileSubtype = mobileSubtype;
  }

  @Override
  public zzb a() {
    return mobileSubtype;
  }

  @Override
  public zzc b() {
    return networkType;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Both fields must match, and a null field equals only a null field.
    if (o instanceof zzt) {
      NetworkConnectionInfoData that = (NetworkConnectionInfoData) o;
      return (this.networkType == null ? that.networkType == null : this.networkType.equals(that.networkType))
           && (this.mobileSubtype == null ? that.mobileSubtype == null : this.mobileSubtype.equals(that.mobileSubtype));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Each field is mixed in turn with the multiplier 1000003, using 0 for a null field, so equal
    // objects hash alike; with both fields null, h becomes 1000003, then 1000003 * 1000003
    // overflows int to -721379959, which is returned.
    int h = 1;
    h *= 1000003;
    h ^= (networkType == null) ? 0 : this.networkType.hashCode();
    h *= 1000003;
    h ^= (mobileSubtype == null) ? 0 : this.mobileSubtype.hashCode();
    return h;
  }

  @Override
  public String toString() {
    return StringHelper.newBuilderWithString("NetworkConnectionInfo{")
                                       .append("networkType=").append(networkType).append(", ")
                                       .append("mobileSubtype=").append(mobileSubtype).append("}")
                                       .toString();
  }

}
