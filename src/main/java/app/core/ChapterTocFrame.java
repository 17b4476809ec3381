/*
 * Holds a CTOC frame: an element id, ordered and top-level flags, child ids and nested frames, and
 * moves it across Android parcels. writeToParcel and the parcel constructor must keep the same
 * order: id, two flags as bytes, the string array, then a count followed by each sub-frame. equals
 * compares every field, with arrays compared element by element.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public final class ChapterTocFrame extends NamedParcelable {
  /**
   * CREATOR lets Android rebuild single frames through the Parcel constructor and allocate frame
   * arrays of a requested size.
   */
  public static final Parcelable.Creator<ChapterTocFrame> CREATOR = new Parcelable.Creator<ChapterTocFrame>() {
  @Override
  public ChapterTocFrame createFromParcel(Parcel d) {
    return new ChapterTocFrame(d);
  }

  @Override
  public ChapterTocFrame[] newArray(int size) {
    return new ChapterTocFrame[size];
  }

  };

  public final String elementId;
  public final boolean isOrdered;
  public final boolean isTopLevel;
  public final String[] childIds;
  public final NamedParcelable[] subFrames;


  public ChapterTocFrame(String elementId, boolean isOrdered, boolean isTopLevel,
      String[] childIds, NamedParcelable[] subFrames) {
    super("CTOC");
    this.elementId = elementId;
    this.isOrdered = isOrdered;
    this.isTopLevel = isTopLevel;
    this.childIds = childIds;
    this.subFrames = subFrames;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }

    if (obj == null || getClass() != obj.getClass()) {
      return false;
    }

    ChapterTocFrame other = (ChapterTocFrame) obj;

    // Sub-frames are compared through Arrays.equals, so each nested frame is matched by its own
    // equals.
    return isOrdered == other.isOrdered && isTopLevel == other.isTopLevel
        && Bytes.areEqual(elementId, other.elementId)
        && Arrays.equals(childIds, other.childIds)
        && Arrays.equals(subFrames, other.subFrames);
  }

  @Override
  public int hashCode() {
    // Only the flags and elementId feed the hash, a subset of what equals checks, so equal frames
    // still share a hash. Example: ordered, not top-level, null id gives 31*17+1=528,
    // 31*528=16368, 31*16368=507408.
    int hashCode = 17;
    hashCode = 31 * hashCode + (isOrdered ? 1 : 0);
    hashCode = 31 * hashCode + (isTopLevel ? 1 : 0);
    hashCode = 31 * hashCode + (elementId != null ? elementId.hashCode() : 0);
    return hashCode;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(elementId);
    dest.writeByte((byte) (isOrdered ? 1 : 0));
    dest.writeByte((byte) (isTopLevel ? 1 : 0));
    dest.writeStringArray(childIds);
    // The count is written first so the parcel constructor can size its array before reading;
    // subFrames must be non-null here.
    dest.writeInt(subFrames.length);
    for (NamedParcelable subFrame : subFrames) {
      dest.writeParcelable(subFrame, 0);
    }
  }

  public ChapterTocFrame(Parcel dest) {
    super("CTOC");
    this.elementId = dest.readString();
    // unused read; initializes Bytes
    int sdkInt = Bytes.SDK_INT;
    this.isOrdered = dest.readByte() != 0;
    this.isTopLevel = dest.readByte() != 0;
    this.childIds = dest.createStringArray();
    int subFramesLength = dest.readInt();
    this.subFrames = new NamedParcelable[subFramesLength];
    for (int i = 0; i < subFramesLength; i++) {
      // Each sub-frame is read with NamedParcelable's class loader, pairing with writeParcelable
      // called with flags 0.
      subFrames[i] = dest.readParcelable(NamedParcelable.class.getClassLoader());
    }
  }
}
