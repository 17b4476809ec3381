/*
 * Rebuilds a PendingIntentList from a safe-parcel encoded Parcel by reading field headers up to
 * the object's end position and dispatching on each field id.
 */
package app.core;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class PendingIntentListCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // End position of this object's data in the parcel; the loop below stops there.
        int validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel);
        ArrayList<String> list = null;
        String string = "";
        PendingIntent pendingIntent = null;
        while (parcel.dataPosition() < validateObjectHeader) {
            int readHeader = parcel.readInt();
            // The mask keeps the low 16 bits of the header, which select the field: 1 is the
            // string list, 2 the PendingIntent and 3 the string.
            switch (65535 & readHeader) {
                case 1:
                    list = SafeParcelReader.createStringList(parcel, readHeader);
                    break;
                case 2:
                    pendingIntent = SafeParcelReader.createParcelable(parcel, readHeader, PendingIntent.CREATOR);
                    break;
                case 3:
                    string = SafeParcelReader.createString(parcel, readHeader);
                    break;
                default:
                    // Unknown field ids are skipped, so a parcel with extra fields still reads.
                    SafeParcelReader.skipUnknownField(parcel, readHeader);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader);
        return new PendingIntentList(list, pendingIntent, string);
    }

    @Override
    public final Object[] newArray(int i) {
        // Array of the requested length with every slot null, as Parcelable array creation
        // expects.
        return new PendingIntentList[i];
    }
}
