package app.core;

import java.io.IOException;

public interface MediaPeriod extends SequenceableLoader {

   /** Callback for when the {@link MediaPeriod} completes preparation. */
   interface PrepareCallback extends SequenceableLoader.Callback<MediaPeriod> {

      /**
       * Invoked when the {@link MediaPeriod} has been prepared.
       *
       * @param mediaPeriod The prepared {@link MediaPeriod}.
       */
      void onPrepared(MediaPeriod mediaPeriod);
   }

   /**
    * Preparation completes through callback.onPrepared, not by returning. Errors met in the
    * meantime surface through maybeThrowPrepareError.
    */
   void prepare(PrepareCallback callback, long positionUs);

   /**
    * 抛出准备此时段时遇到的错误。
    *
    * @throws IOException 如果在准备此期间发生错误。
    */
   void maybeThrowPrepareError() throws IOException;

   /**
    * 返回此 {@code MediaPeriod} 的 {@link TrackGroupArray}。
    */
   TrackGroupArray getTrackGroups();

   /**
    * The four arrays are passed together and read side by side. The returned long is a position.
    */
   long selectTracks(
      TrackSelection[] selections,
      boolean[] mayRetainStreamFlags,
      SampleStream[] streams,
      boolean[] streamResetFlags,
      long positionUs);

   void discardBuffer(long positionUs, boolean toKeyframe);

   void reevaluateBuffer(long positionUs);

   long readDiscontinuity();

   long seekToUs(long positionUs);

   long adjustSeekPositionUs(long positionUs, SeekParameters parameters);

   boolean continueLoading(long positionUs);

   long getBufferedPositionUs();

   long getNextLoadPositionUs();
}
