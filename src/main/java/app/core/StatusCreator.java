/*
 * Rebuilds a LocationResult2 from a Parcel written with field headers. It reads headers up to the
 * end position taken from the object header, keeps field 1 as a Status and skips the rest. It then
 * passes that Status to the constructor, or null when field 1 is absent.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Status;

public final class StatusCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        Status status = null;
        int end = ParcelUtils.validateObjectHeader(parcel);
        while (parcel.dataPosition() < end) {
            // Only the low 16 bits name the field, so 0x00050001 & 65535 = 1 selects case 1.
            int header = parcel.readInt();
            // Field 1 holds the status; everything else is skipped.
            switch (65535 & header) {
                case 1:
                    status = ParcelUtils.createParcelable(parcel, header, Status.CREATOR);
                    break;
                default:
                    ParcelUtils.skipUnknownField(parcel, header);
            }
        }

        ParcelUtils.ensureAtEnd(parcel, end);
        return new LocationResult2(status);
    }


    @Override
    public final Object[] newArray(int size) {
        return new LocationResult2[size];
    }
}
