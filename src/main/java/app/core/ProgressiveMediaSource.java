/*
 * Serves one progressive stream from a URI as a media source. Each createPeriod opens a new data
 * source and builds a ProgressivePeriod that is given this object as its SourceInfoListener.
 * updateSourceInfo takes reported duration and liveness and, only when they change, rebuilds one
 * static timeline and pushes it to every registered caller. releasePeriod tears a period down,
 * stops its loader and tells the period's listeners that it was released.
 */
package app.core;

import android.net.Uri;

import com.google.android.exoplayer2.upstream.Loader;

import java.io.IOException;
import java.util.Iterator;
import java.util.Objects;

public final class ProgressiveMediaSource extends AbstractMediaSource implements ProgressivePeriod.SourceInfoListener {

    public final StreamExtractorFactory loadErrorHandlingPolicy;
    public final LoadErrorPolicy transferListener;
    public final Object tag;

    public boolean isLive;
    /**
     * Duration of the current timeline in microseconds; it starts at the unset marker until a
     * duration is reported.
     */
    public long timeUs;

    /**
     * When set, it is attached as a listener to each data source opened for a new period; periods
     * created while it is null get no such listener.
     */
    public Frame2 loader;
    public final Uri uri;
    public final DataSource2.Factory dataSourceFactory;
    public final String customCacheKey;
    public final int continueLoadingCheckIntervalBytes;

    public ProgressiveMediaSource(
            Uri uri,
            DataSource2.Factory dataSourceFactory,
            StreamExtractorFactory loadErrorHandlingPolicy,
            LoadErrorPolicy transferListener,
            String customCacheKey,
            int continueLoadingCheckIntervalBytes,
            Object tag) {
        this.uri = uri;
        this.dataSourceFactory = dataSourceFactory;
        this.loadErrorHandlingPolicy = loadErrorHandlingPolicy;
        this.transferListener = transferListener;
        this.customCacheKey = customCacheKey;
        this.continueLoadingCheckIntervalBytes = continueLoadingCheckIntervalBytes;
        this.timeUs = -9223372036854775807L;
        this.tag = tag;
    }

    @Override
    public MediaPeriod createPeriod(MediaSource.MediaPeriodId mediaPeriodId, Allocator allocator, long startPositionUs) {
        // A fresh data source is made on every call, so periods never share one.
        DataSource2 dataSource = this.dataSourceFactory.createDataSource();
        if (this.loader != null) {
            dataSource.addListener(this.loader);
        }
        return new ProgressivePeriod(this.uri, dataSource, this.loadErrorHandlingPolicy.createExtractors(), this.transferListener, new Connection.ConnectionInfo(this.eventDispatcher.listeners, 0, mediaPeriodId, 0L), this, allocator, this.customCacheKey, this.continueLoadingCheckIntervalBytes);
    }

    @Override
    public void maybeThrowSourceInfoRefreshError() throws IOException {
    }

    @Override
    public void releasePeriod(MediaPeriod mediaPeriod) {
        ProgressivePeriod progressiveMediaPeriod = (ProgressivePeriod) mediaPeriod;
        // Sample queues are released only for periods that finished preparing.
        if (progressiveMediaPeriod.prepared) {
            for (SampleQueue sampleQueue : progressiveMediaPeriod.sampleQueues) {
                sampleQueue.release();
            }
        }
        Loader loader = progressiveMediaPeriod.loader;
        Loader.LoadTask task = loader.currentTask;
        if (task != null) {
            task.cancel(true);
        }
        // The release task is queued before shutdown because an executor that has been shut down
        // rejects new tasks, while tasks queued earlier still run.
        loader.downloadExecutorService.execute(new Loader.ReleaseTask(progressiveMediaPeriod));
        loader.downloadExecutorService.shutdown();
        // Dropping pending handler messages and the callback keeps queued work from reaching the
        // released period.
        progressiveMediaPeriod.handler.removeCallbacksAndMessages(null);
        progressiveMediaPeriod.pendingCallback = null;
        progressiveMediaPeriod.released = true;
        Connection.ConnectionInfo eventDispatcher = progressiveMediaPeriod.connectionInfo;
        MediaSource.MediaPeriodId mediaPeriodId = eventDispatcher.mediaPeriodId;
        // A dispatcher without a period id fails here with NullPointerException before any
        // listener is told.
        Objects.requireNonNull(mediaPeriodId);
        Iterator<Connection.ConnectionInfo.ListenerEntry> it = eventDispatcher.listeners.iterator();
        while (true) {
            if (!it.hasNext()) {
                return;
            }
            Connection.ConnectionInfo.ListenerEntry next = it.next();
            Connection listener = next.listener;
            // Each listener is notified through its own handler.
            eventDispatcher.notifyListener(next.handler, new PeriodReleasedNotification(eventDispatcher, listener, mediaPeriodId));
        }
    }

    public final void refreshSourceInfo(long durationUs, boolean isLive2) {
        this.timeUs = durationUs;
        this.isLive = isLive2;

        // The timeline is rebuilt from the stored duration and liveness, with the third flag
        // false, and the manifest is cleared.
        this.sourceInfo = new StaticTimeline(this.timeUs, this.isLive, false, this.tag);
        this.manifest = null;
        Iterator<MediaSource.MediaSourceCaller> it = this.callers.iterator();
        while (it.hasNext()) {
            it.next().onSourceInfoRefreshed(this, this.sourceInfo, null);
        }
    }

    public void updateSourceInfo(long durationUs, boolean isLive2) {
        // An unset duration keeps the current one.
        if (durationUs == -9223372036854775807L) {
            durationUs = this.timeUs;
        }
        // Example: with a stored duration of 5,000,000 and not live, a report of unset duration
        // and not live resolves to 5,000,000 and matches, so callers are not notified.
        if (this.timeUs != durationUs || this.isLive != isLive2) {
            refreshSourceInfo(durationUs, isLive2);
        }
    }
}
