/*
 * Contract for a media source that supplies playback periods. A caller prepares the source with a
 * callback that receives timeline refreshes, then creates and releases periods identified by
 * PeriodId and finally releases the source. Event listeners are registered together with the
 * Handler they are called on.
 */
package app.core;

import android.os.Handler;

import java.io.IOException;

public interface PeriodMediaSource {
  /**
   * Value identifying a period. An ad group index of -1 means content; a next ad group index of -1
   * means none.
   */
  final class PeriodId {
    public final Object periodUid;
    public final int adGroupIndex;
    public final int adIndexInAdGroup;
    public final long windowSequenceNumber;
    public final int nextAdGroupIndex;

    public boolean isAd() {
      return adGroupIndex != -1;
    }

    @Override
    public boolean equals(Object object) {
      if (this == object)
        return true;
      // Compares exact classes, so a subclass instance never equals a PeriodId.
      if ((object == null) || (getClass() != object.getClass()))
        return false;
      PeriodId other = (PeriodId)object;
      // periodUid must be non-null; both equals and hashCode dereference it.
      return (this.periodUid.equals(other.periodUid))
          && (this.adGroupIndex == other.adGroupIndex)
          && (this.adIndexInAdGroup == other.adIndexInAdGroup)
          && (this.windowSequenceNumber == other.windowSequenceNumber)
          && (this.nextAdGroupIndex == other.nextAdGroupIndex);
    }

    @Override
    public int hashCode() {
      // Starts at 527 (17*31) and mixes each field with factor 31; the long sequence number
      // contributes only its low 32 bits through the cast.
      return (((((527 + this.periodUid.hashCode()) * 31 + this.adGroupIndex) * 31
          + this.adIndexInAdGroup) * 31 + (int)this.windowSequenceNumber) * 31
          + this.nextAdGroupIndex);
    }

    public PeriodId(Object periodUid) {
      // Content period with no window sequence number and no following ad group, both -1.
      this(periodUid, -1L, -1);
    }

    /**
     * Ad period: the ad fields are set and nextAdGroupIndex is -1.
     */
    public PeriodId(Object periodUid, int adGroupIndex, int adIndexInAdGroup, long windowSequenceNumber) {
      this.periodUid = periodUid;
      this.adGroupIndex = adGroupIndex;
      this.adIndexInAdGroup = adIndexInAdGroup;
      this.windowSequenceNumber = windowSequenceNumber;
      this.nextAdGroupIndex = -1;
    }

    /**
     * Content period: both ad fields are -1 so isAd returns false.
     */
    public PeriodId(Object periodUid, long windowSequenceNumber, int nextAdGroupIndex) {
      this.periodUid = periodUid;
      this.adGroupIndex = -1;
      this.adIndexInAdGroup = -1;
      this.windowSequenceNumber = windowSequenceNumber;
      this.nextAdGroupIndex = nextAdGroupIndex;
    }
  }

  interface SourceCaller {
    void onSourceInfoRefreshed(PeriodMediaSource source, PlaybackTimeline timeline, Object manifest);
  }

  /**
   * Creates a period for id whose buffers come from allocator, starting at startPositionUs.
   */
  PlaybackPeriod createPeriod(PeriodId id, BufferAllocator allocator, long startPositionUs);

  void prepareSource(SourceCaller caller,
					 TransferObserver mediaTransferListener);

  void addEventListener(Handler eventHandler,
						Connection eventListener);

  void removeEventListener(Connection eventListener);

  void releaseSource(SourceCaller caller);

  /**
   * Rethrows an error hit while refreshing source information, if there is one.
   */
  void maybeThrowSourceInfoRefreshError() throws IOException;

  void releasePeriod(PlaybackPeriod mediaPeriod);
}
