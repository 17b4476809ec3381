/*
 * Rebuilds a BundleWrapper from a header-delimited parcel by reading field headers up to the end
 * position from beginHeader. The field whose low 16 bits equal 2 is decoded as the Bundle, and
 * every other field is skipped.
 */
package app.core;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public final class BundleCreator implements Parcelable.Creator {

  @Override
  public final Object createFromParcel(Parcel parcel) {
     int bundleHeader = ParcelUtils.beginHeader(parcel);

     // Stays null when no field 2 is present; if the field appears twice, the later one wins.
     Bundle bundle = null;
     while(parcel.dataPosition() < bundleHeader) {
        int header = parcel.readInt();
        if ((header & 0xFFFF) != 2) { //未知字段
           ParcelUtils.skipUnknownField(parcel, header);
        } else { //Bundle字段
           bundle = ParcelUtils.readBundle(parcel, header);
        }
     }

     ParcelUtils.finishHeader(parcel, bundleHeader);
     return new BundleWrapper(bundle);
  }

  @Override
  public final Object[] newArray(int size) {
    return new BundleWrapper[size];
  }
}
