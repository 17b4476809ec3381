/*
 * Rebuilds a StatusInfo from a parcel written as a bounded list of tagged fields. readHeader gives
 * the position where the object ends. Each loop pass reads a field header, selects the field by
 * its low 16 bits and reads the value with the matching ParcelUtils reader. Unknown ids are
 * skipped, and fields that never appear keep their defaults.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelDataCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel in) {

        int end = ParcelUtils.readHeader(in);
        boolean restart = true;
        long preLaunchTimeoutMillis = 50L;
        long options = Long.MAX_VALUE;
        float refresh = 0.0F;
        int maxResults = Integer.MAX_VALUE;

        while(in.dataPosition() < end) {
            int subIntValue = in.readInt();
            // Only the low 16 bits choose the field; the full header int goes to each reader.
            switch(0xffff & subIntValue) {
                case 1:
                    restart = ParcelUtils.readBoolean(in, subIntValue);
                    break;

                case 2:
                    preLaunchTimeoutMillis = ParcelUtils.readLong(in, subIntValue);
                    break;

                case 3:
                    refresh = ParcelUtils.readFloat(in, subIntValue);
                    break;

                case 4:
                    options = ParcelUtils.readLong(in, subIntValue);
                    break;

                case 5:
                    maxResults = ParcelUtils.readInteger(in, subIntValue);
                    break;

                default:
                    // Skipping the field lets a parcel with extra field ids still parse.
                    ParcelUtils.skipUnknownField(in, subIntValue);
            }
        }

        ParcelUtils.finishHeader(in, end);

        // A parcel holding only field 2 = 100 yields restart true, 100, refresh 0, options
        // Long.MAX_VALUE and maxResults Integer.MAX_VALUE.
        return new StatusInfo(restart, preLaunchTimeoutMillis, refresh, options, maxResults);
    }

    @Override
    public final Object[] newArray(int size) {
        // Returns a StatusInfo-typed array.
        return new StatusInfo[size];
    }
}
