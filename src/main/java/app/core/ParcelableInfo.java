/*
 * Immutable value holding two strings, a flag and an int level, which can be passed through an
 * Android Parcel. writeToParcel writes the fields in the same order the Parcel constructor reads
 * them back, and CREATOR uses that constructor, so both must change together. Strings given to the
 * public constructors pass through MediaUtil.normalizeLanguageCode, while values read from a
 * parcel are kept as written.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class ParcelableInfo implements Parcelable {

    /**
     * Shared default instance built by the no-argument constructor.
     */
    public static final ParcelableInfo EMPTY = new ParcelableInfo();
    public final boolean enabled;
    public final int level;
    public final String subtitle;
    public final String title;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        ParcelableInfo parcelableInfo = (ParcelableInfo) obj;
        // TextUtils.equals treats two null strings as equal, which matches the null-safe hashing
        // below.
        if (!TextUtils.equals(this.title, parcelableInfo.title) || !TextUtils.equals(this.subtitle, parcelableInfo.subtitle) || this.enabled != parcelableInfo.enabled || this.level != parcelableInfo.level) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int i = 0;
        int hashCode = (this.title == null ? 0 : this.title.hashCode()) + 31;
        int i2 = hashCode * 31;
        if (this.subtitle != null) {
            i = this.subtitle.hashCode();
        }
        // Uses the standard 31-multiplier combination with a seed of 1; the +31 above is 1*31 plus
        // the title hash. The flag contributes 1 or 0.
        return ((i2 + i) * 31 + (this.enabled ? 1 : 0)) * 31 + this.level;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.title);
        parcel.writeString(this.subtitle);
        int i2 = 0;
        if (this.enabled) {
            i2 = 1;
        }
        int sdkInt = MediaUtil.SDK_INT;
        // The boolean is written as the int 1 or 0 because it is read back with readInt and
        // compared to 0.
        parcel.writeInt(i2);
        parcel.writeInt(this.level);
    }

    public static final Creator<ParcelableInfo> CREATOR = new Creator<ParcelableInfo>() {
        @Override
        public ParcelableInfo createFromParcel(Parcel parcel) {
            return new ParcelableInfo(parcel);
        }

        @Override
        public ParcelableInfo[] newArray(int i) {
            return new ParcelableInfo[i];
        }
    };

    public ParcelableInfo() {
        this.title = MediaUtil.normalizeLanguageCode((String) null);
        this.subtitle = MediaUtil.normalizeLanguageCode((String) null);
        this.enabled = false;
        this.level = 0;
    }

    public ParcelableInfo(Parcel parcel) {
        this.title = parcel.readString();
        this.subtitle = parcel.readString();
        int sdkInt = MediaUtil.SDK_INT;
        this.enabled = parcel.readInt() != 0;
        this.level = parcel.readInt();
    }

    public ParcelableInfo(String str, String str2, boolean z, int i) {
        this.title = MediaUtil.normalizeLanguageCode(str);
        this.subtitle = MediaUtil.normalizeLanguageCode(str2);
        this.enabled = z;
        this.level = i;
    }
}
