/*
 * Base for renderers that keeps the lifecycle state, the current sample stream and its timing, and
 * leaves media-specific work to subclass hooks. The final lifecycle methods check the state
 * number, move it (enable 0 to 1, start 1 to 2, stop 2 to 1, reset 1 to 0) and then call the
 * matching on* hook. enable and replaceStream install a stream and its offset. readSource then
 * reads through that stream, shifting each timestamp by the offset and tracking the furthest
 * position read. supportsFormatDrm is a standalone static check on whether protected content can
 * be handled.
 */
package app.core;

import android.util.Log;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.drm.DefaultDrmSessionManager;

import java.io.IOException;
import java.util.ArrayList;

public abstract class BaseRenderer implements Renderer {
    public RendererConfiguration configuration;
    public int index;
    public int state;
    public SampleStream stream;
    public Format[] formats;
    /**
     * Added to each buffer timestamp and to format subsample offsets in readSource; it is set to
     * the offsetUs passed to enable or replaceStream.
     */
    public long streamOffsetUs;
    /**
     * Set only by setStreamFinal. enable and replaceStream refuse to run while it is true, and
     * reset and resetPosition clear it.
     */
    public boolean streamIsFinal;
    public final int trackType;
    /**
     * Long.MIN_VALUE marks the end: isEnded is true exactly when this holds that value. That is so
     * from construction until enable, and again after readSource sees an end-of-stream buffer.
     */
    public long readingPositionUs;

    /**
     * Returns true when there is no init data to check, and false when init data exists but no
     * session manager does.
     */
    public static boolean supportsFormatDrm(DrmSessionManager<?> drmSessionManager, DrmInitData drmInitData) {
        if (drmInitData == null) {
            return true;
        }
        if (drmSessionManager == null) {
            return false;
        }
        // When no scheme data is found, support is still assumed, with a warning, only if the init
        // data holds exactly one entry and it matches the common PSSH UUID; otherwise the format
        // is rejected.
        if (((ArrayList) DefaultDrmSessionManager.getSchemeDatas(drmInitData, null, true)).isEmpty()) {
            if (drmInitData.schemeDataCount != 1 || !drmInitData.schemeDatas[0].matches(PlayerConstants.COMMON_PSSH_UUID)) {
                return false;
            }
            StringBuilder sb = new StringBuilder();
            sb.append("DrmInitData only contains common PSSH SchemeData. Assuming support for: ");
            sb.append((Object) null);
            Log.w("DefaultDrmSessionMgr", sb.toString());
        }
        String schemeType = drmInitData.schemeType;
        // Null, cenc and any scheme type other than cbc1, cbcs and cens are accepted at once.
        // Those three need SDK 25 or later, so cbcs on SDK 24 returns false.
        if (schemeType == null || "cenc".equals(schemeType) || !("cbc1".equals(schemeType) || "cbcs".equals(schemeType) || "cens".equals(schemeType))) {
            return true;
        }
        if (Util.SDK_INT >= 25) {
            return true;
        }
        return false;
    }

    public int supportsMixedMimeTypes() throws ExoPlaybackException {
        return 0;
    }

    @Override
    public final boolean hasReadStreamToEnd() {
        return this.streamIsFinal;
    }

    @Override
    public MediaClock getMediaClock() {
        return null;
    }

    @Override
    public void handleMessage(int what, Object object) throws ExoPlaybackException {
    }

    public void onEnabled(boolean joining) throws ExoPlaybackException {
    }

    public void onInit() {
    }

    public void onStarted() throws ExoPlaybackException {
    }

    public void onStopped() throws ExoPlaybackException {
    }

    public abstract void onDisabled();

    public abstract void onPositionReset(long j, boolean z) throws ExoPlaybackException;

    public abstract void onStreamChanged(Format[] formats, long j) throws ExoPlaybackException;

    public abstract int supportsFormat(Format format) throws ExoPlaybackException;

    public BaseRenderer(int trackType) {
        this.trackType = trackType;
        this.readingPositionUs = Long.MIN_VALUE;
    }

    @Override
    public final int getTrackType() {
        return this.trackType;
    }

    @Override
    public final int getState() {
        return this.state;
    }

    @Override
    public final void initialize() {
        boolean z;
        // Allowed only in state 0, and runs onInit without changing the state.
        if (this.state == 0) {
            z = true;
        } else {
            z = false;
        }
        SupportUtils.checkState(z);
        onInit();
    }

    @Override
    public final void setIndex(int index2) {
        this.index = index2;
    }

    @Override
    public final void reset() {
        boolean z;
        // Allowed only from state 1, so a started renderer must be stopped first. Stream, formats
        // and the final flag are cleared before onDisabled runs.
        if (this.state == 1) {
            z = true;
        } else {
            z = false;
        }
        SupportUtils.checkState(z);
        this.state = 0;
        this.stream = null;
        this.formats = null;
        this.streamIsFinal = false;
        onDisabled();
    }

    @Override
    public final BaseRenderer getThis() {
        return this;
    }

    @Override
    public final SampleStream getStream() {
        return this.stream;
    }

    @Override
    public final boolean isEnded() {
        return this.readingPositionUs == Long.MIN_VALUE;
    }

    @Override
    public final void enable(RendererConfiguration configuration2, Format[] formats2, SampleStream stream2, long positionUs, boolean joining, long offsetUs) throws ExoPlaybackException {
        boolean z;
        // The state moves to 1 and onEnabled runs before the stream fields are set, so that hook
        // cannot rely on stream, formats or streamOffsetUs yet. onStreamChanged and then
        // onPositionReset do see them set.
        if (this.state == 0) {
            z = true;
        } else {
            z = false;
        }
        SupportUtils.checkState(z);
        this.configuration = configuration2;
        this.state = 1;
        onEnabled(joining);
        SupportUtils.checkState(!this.streamIsFinal);
        this.stream = stream2;
        // The reading position starts at the offset, which also moves it off Long.MIN_VALUE so
        // isEnded turns false.
        this.readingPositionUs = offsetUs;
        this.formats = formats2;
        this.streamOffsetUs = offsetUs;
        onStreamChanged(formats2, offsetUs);
        onPositionReset(positionUs, joining);
    }

    @Override
    public final void start() throws ExoPlaybackException {
        boolean z;
        if (this.state == 1) {
            z = true;
        } else {
            z = false;
        }
        SupportUtils.checkState(z);
        this.state = 2;
        onStarted();
    }

    @Override
    public final void stop() throws ExoPlaybackException {
        boolean z;
        if (this.state == 2) {
            z = true;
        } else {
            z = false;
        }
        SupportUtils.checkState(z);
        this.state = 1;
        onStopped();
    }

    @Override
    public final void replaceStream(Format[] formats2, SampleStream stream2, long offsetUs) throws ExoPlaybackException {
        boolean z;
        // A new stream may replace the old one in any state until setStreamFinal is called; unlike
        // enable, this does not call onPositionReset.
        if (!this.streamIsFinal) {
            z = true;
        } else {
            z = false;
        }
        SupportUtils.checkState(z);
        this.stream = stream2;
        this.readingPositionUs = offsetUs;
        this.formats = formats2;
        this.streamOffsetUs = offsetUs;
        onStreamChanged(formats2, offsetUs);
    }

    @Override
    public void setPlaybackSpeed(float speed) {
        try {
            // Any throwable from setVolume, checked or not, leaves this method unchanged through
            // sneakyThrow, although the signature declares none.
            PlayerVolumeKt.setVolume(this, speed);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final void setStreamFinal() {
        this.streamIsFinal = true;
    }

    @Override
    public final void maybeThrowStreamError() throws IOException {
        // stream is null before enable and after reset, so a call at those times throws
        // NullPointerException.
        this.stream.maybeThrowError();
    }

    @Override
    public final long getReadingPositionUs() {
        return this.readingPositionUs;
    }

    @Override
    public final void resetPosition(long positionUs) throws ExoPlaybackException {
        // Clearing the final flag lets replaceStream run again after the position is reset.
        this.streamIsFinal = false;
        this.readingPositionUs = positionUs;
        onPositionReset(positionUs, false);
    }

    public final int readSource(FormatHolder formatHolder, DecoderInputBuffer buffer, boolean formatRequired) {
        int result = this.stream.readData(formatHolder, buffer, formatRequired);
        // For result -4, an end-of-stream buffer sets the reading position to Long.MIN_VALUE and
        // returns -4 only if the stream was marked final, else -3. Any other buffer has its time
        // shifted: timeUs 1000 with offset 5000 becomes 6000, and the reading position never moves
        // backwards.
        if (result == -4) {
            if (buffer.isEndOfStream()) {
                this.readingPositionUs = Long.MIN_VALUE;
                return this.streamIsFinal ? -4 : -3;
            }
            long j = buffer.timeUs + this.streamOffsetUs;
            buffer.timeUs = j;
            this.readingPositionUs = Math.max(this.readingPositionUs, j);
        } else if (result == -5) {
            Format format = formatHolder.format;
            long subsampleOffsetUs = format.subsampleOffsetUs;
            if (subsampleOffsetUs != Long.MAX_VALUE) {
                formatHolder.format = format.copyWithSubsampleOffsetUs(subsampleOffsetUs + this.streamOffsetUs);
            }
        }
        return result;
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
