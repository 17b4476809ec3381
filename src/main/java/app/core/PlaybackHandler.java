/*
 * Runs on the given looper and applies player-side messages to the PlayerEngine: what 0 carries a
 * playback snapshot with an acknowledgement count and a discontinuity reason, what 1 carries new
 * speed parameters, and what 2 carries a playback error. Listeners are notified of parameter
 * changes and errors; any other what throws IllegalStateException.
 */
package app.core;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.android.exoplayer2.ExoPlaybackException;
import app.core.MediaSource;

import java.util.Objects;

public class PlaybackHandler extends Handler {

    public final PlayerEngine player;

    public PlaybackHandler(PlayerEngine player, Looper looper) {
        super(looper);
        this.player = player;
    }

    @Override
    public void handleMessage(Message msg) {
        PlayerEngine iPlayer = player;
        Objects.requireNonNull(iPlayer);
        switch (msg.what) {
            case 0: {
                PlaybackSnapshot snapshot = (PlaybackSnapshot) msg.obj;
                // An arg2 of -1 means no position discontinuity.
                int operationAcks = msg.arg1;
                int discontinuityReason = msg.arg2;
                boolean positionDiscontinuity = discontinuityReason != -1;
                // Snapshots apply only once the pending count reaches exactly zero; for example,
                // with 3 pending, a message with arg1 2 leaves 1 and is dropped, and a later one
                // with arg1 1 applies its snapshot.
                iPlayer.pendingOperationAcks -= operationAcks;
                if (iPlayer.pendingOperationAcks == 0) {
                    // A start position of -9223372036854775807 is replaced by 0, and the content
                    // position is kept only for ad periods.
                    if (snapshot.startPositionUs == -9223372036854775807L) {
                        MediaSource.MediaPeriodId mediaPeriodId = snapshot.periodId;
                        snapshot = new PlaybackSnapshot(snapshot.timeline, snapshot.manifest, mediaPeriodId, 0L, mediaPeriodId.isAd() ? snapshot.contentPositionUs : -9223372036854775807L, snapshot.playbackState, snapshot.isLoading, snapshot.trackGroups, snapshot.trackSelectorResult, mediaPeriodId, 0L, 0L, 0L);
                    }
                    // Moving from a non-empty to an empty timeline resets the masking window,
                    // period and position to zero.
                    if (!iPlayer.playbackInfo.timeline.isEmpty() && snapshot.timeline.isEmpty()) {
                        iPlayer.maskingWindowIndex = 0;
                        iPlayer.maskingPeriodIndex = 0;
                        iPlayer.maskingWindowPositionMs = 0L;
                    }
                    boolean noPendingPrepare = !iPlayer.hasPendingPrepare;
                    iPlayer.hasPendingPrepare = false;
                    iPlayer.updatePlaybackInfo(snapshot, positionDiscontinuity, discontinuityReason, noPendingPrepare ? 2 : 0, false);
                    return;
                }
                return;
            }
            case 1: {
                PlaybackSpeedParams parameters = (PlaybackSpeedParams) msg.obj;
                // Equal parameters are ignored, so listeners hear only real changes.
                if (!iPlayer.playbackParameters.equals(parameters)) {
                    iPlayer.playbackParameters = parameters;
                    iPlayer.notifyListeners(new ParametersChangedEvent(parameters));
                    return;
                }
                return;
            }
            case 2: {
                ExoPlaybackException exoPlaybackException = (ExoPlaybackException) msg.obj;
                iPlayer.notifyListeners(new PlayerErrorEvent(exoPlaybackException));
                return;
            }
            default:
                throw new IllegalStateException();
        }
    }
}
