/*
 * Carries two long values through Android parcels and offers a static reader for flagged 33-bit
 * timestamps. writeToParcel and CREATOR use the same field order, ptsTime then playbackPositionUs,
 * and that order must stay matched.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

public final class TimeRange extends BaseParcelable {

  public static final Parcelable.Creator<TimeRange> CREATOR = new Parcelable.Creator<TimeRange>() {
    @Override
    public TimeRange createFromParcel(Parcel parcel) {
      return new TimeRange(parcel.readLong(), parcel.readLong());
    }

    @Override
    public TimeRange[] newArray(int i) {
      return new TimeRange[i];
    }
  };

  public final long ptsTime;

  public final long playbackPositionUs;

  public TimeRange(long ptsTime, long playbackPositionUs) {
    this.ptsTime = ptsTime;
    this.playbackPositionUs = playbackPositionUs;
  }

  /**
   * Reads a 33-bit timestamp if the flag bit 0x80 is set; otherwise returns the unset time value.
   */
  public static long readTimestamp(ByteReader byteReader, long timeUs) {
    long firstByte = ((long) byteReader.readUnsignedByte());
    // With the flag set, the first byte's low bit becomes bit 32 above the next unsigned int,
    // timeUs is added, and the sum is masked to 33 bits: first byte 0x81, int 5 and timeUs 10 give
    // 4294967311. Without the flag, no further bytes are read.
    long ptsTimestamp = (firstByte & 0x80L) != 0L
        ? 0x1ffffffffL & ((firstByte & 1L) << 32 | ((long) byteReader.readUnsignedInt())) + timeUs
        : -9223372036854775807L;
    return ptsTimestamp;
  }
  
  @Override
  public void writeToParcel(Parcel parcel, int i) {
    parcel.writeLong(this.ptsTime);
    parcel.writeLong(this.playbackPositionUs);
  }
}
