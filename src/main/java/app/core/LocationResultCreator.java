/*
 * Rebuilds a LocationResult from a Parcel written in the field-header layout read by ParcelUtils.
 * It walks every field up to the end of the object, keeps the list of Location objects stored
 * under field id 1 and skips every other field.
 */
package app.core;

import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.location.LocationResult;

import java.util.List;

public final class LocationResultCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // The returned value is the position at which this object's data ends, and it bounds the
        // loop below.
        int headerSize = ParcelUtils.beginObjectHeader(parcel);
        // This starting list is kept when the parcel holds no field 1.
        List<Location> list = LocationResult.h;
        while (parcel.dataPosition() < headerSize) {
            int fieldHeader = parcel.readInt();
            // The field id is in the low 16 bits of the header; for example, a header of 65537
            // masks to 1 and is read as the location list.
            if ((65535 & fieldHeader) != 1) {
                ParcelUtils.skipUnknownField(parcel, fieldHeader);
            } else {
                list = ParcelUtils.readTypedList(parcel, fieldHeader, Location.CREATOR);
            }
        }
        // This step must follow the loop, so the parcel's data position is checked against the
        // object's end before the result is built.
        ParcelUtils.finishObjectHeader(parcel, headerSize);
        return new LocationResult(list);
    }

    @Override
    public final Object[] newArray(int size) {
        return new LocationResult[size];
    }
}
