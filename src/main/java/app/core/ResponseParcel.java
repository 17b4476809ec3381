/*
 * Parcelable response holding a status header, a list of items and a tag. equals compares all
 * three fields, while writeToParcel writes them as numbered fields 1 to 3 inside an object header.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Collections;
import java.util.List;

public final class ResponseParcel extends AbstractSafeParcelable {
    public static final List<Item2> EMPTY_ITEMS = Collections.emptyList();
    public static final StatusInfo EMPTY_HEADER = new StatusInfo();
    public static final Parcelable.Creator<ResponseParcel> CREATOR = new ParcelableCreator();

    public StatusInfo header;
    public List<Item2> items;
    public String tag;

    @Override
    public final boolean equals(Object o) {
        if (!(o instanceof ResponseParcel)) {
            return false;
        }

        ResponseParcel other = (ResponseParcel) o;
        return ParcelUtils.objectsEqual(header, other.header) &&
                ParcelUtils.objectsEqual(items, other.items) &&
                ParcelUtils.objectsEqual(tag, other.tag);
    }

    @Override
    public final int hashCode() {
        // Only the header is hashed, so responses that differ only in items or tag share a hash
        // code. A null header makes this throw a NullPointerException.
        return header.hashCode();
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        // The returned start position is passed to finishObjectHeader once all fields are written.
        int start = ParcelUtils.beginObjectHeader(out, 20293);
        // Fields 1, 2 and 3 identify the header, the items and the tag, so any reader of this
        // parcel depends on these numbers staying the same.
        ParcelUtils.writeParcelable(out, 1, header, flags, false);
        ParcelUtils.writeList(out, 2, items, false);
        ParcelUtils.writeString(out, 3, tag, false);
        ParcelUtils.finishObjectHeader(out, start);
    }

    public ResponseParcel(StatusInfo header, List<Item2> items, String tag) {
        this.header = header;
        this.items = items;
        this.tag = tag;
    }
}
