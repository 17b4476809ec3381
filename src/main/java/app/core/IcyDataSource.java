/*
 * Reads a stream in which a metadata block follows every metadataInterval bytes of payload,
 * passing payload to the caller and routing each metadata block to the listener. bytesRemaining
 * counts the payload bytes left before the next block, and read caps each upstream read by it so a
 * read never crosses into metadata. When the count hits zero, read consumes the block, hands any
 * non-empty one to the listener's icy output as a single sample and resets the counter. Headers,
 * URI and transfer listeners go straight to the upstream source.
 */
package app.core;

import android.net.Uri;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public final class IcyDataSource implements DataSource2
{
    public final DataSource2 upstream;
    public final int metadataInterval;
    public final MetadataListener listener;
    public final byte[] buffer;
    public int bytesRemaining;
    
    public IcyDataSource(final DataSource2 upstream, final int metadataInterval, final MetadataListener listener) {
        SupportUtils.checkArgument(metadataInterval > 0);
        this.upstream = upstream;
        this.metadataInterval = metadataInterval;
        this.listener = listener;
        // One-byte scratch buffer reused for each block's length byte.
        this.buffer = new byte[1];
        this.bytesRemaining = metadataInterval;
    }
    
    @Override
    public void addTransferListener(final TransferObserver transferListener) {
        this.upstream.addTransferListener(transferListener);
    }
    
    @Override
    public long open(final DataRequestSpec dataSpec) throws IOException {
        throw new UnsupportedOperationException();
    }
    
    @Override
    public Map<String, List<String>> getResponseHeaders() {
        return this.upstream.getResponseHeaders();
    }
    
    @Override
    public void close() throws IOException {
        throw new UnsupportedOperationException();
    }
    
    @Override
    public Uri getUri() {
        return this.upstream.getUri();
    }
    
    @Override
    public int read(final byte[] b, final int off, final int len) throws IOException {
        // Zero means the next upstream byte is a metadata length; b2 records whether the whole
        // block was consumed and stays false if the stream ends first.
        if (this.bytesRemaining == 0) {
            final DataSource2 upstream = this.upstream;
            final byte[] buffer = this.buffer;
            boolean b2 = false;
            if (upstream.read(buffer, 0, 1) != -1) {
                // The length byte counts 16-byte units, so a byte of 3 gives 48 bytes of metadata
                // to read and 0 means no block follows.
                int n = (this.buffer[0] & 0xFF) << 4;
                if (n != 0) {
                    final byte[] b3 = new byte[n];
                    int i = n;
                    int n2 = 0;
                    // Upstream may return fewer bytes than asked, so the loop keeps reading into
                    // b3 at offset n2 until i reaches zero or the stream ends.
                    while (i > 0) {
                        final int read = this.upstream.read(b3, n2, i);
                        if (read == -1) {
                            break;
                        }
                        n2 += read;
                        i -= read;
                    }
                    // Only a fully read block counts; if upstream ended early, i stays positive
                    // and read returns -1.
                    if (i == 0) {
                        // metadata blocks are padded with trailing zero bytes
                        while (n > 0 && b3[n - 1] == 0) {
                            n--;
                        }
                        if (n > 0) {
                            final ByteReader metadata = new ByteReader(b3, n);
                            final ProgressivePeriod.ExtractingTask task = (ProgressivePeriod.ExtractingTask) this.listener;
                            long timeUs;
                            // The first block is stamped with seekTimeUs, and later ones use the
                            // larger of that and the newest queued sample time.
                            if (!task.seenIcyMetadata) {
                                timeUs = task.seekTimeUs;
                            }
                            else {
                                timeUs = Math.max(task.outer.largestQueuedTimestampUs(), task.seekTimeUs);
                            }
                            final int size = metadata.bytesLeft();
                            final SampleOutput output = task.icyOutput;
                            Objects.requireNonNull(output);
                            output.sampleData(metadata, size);
                            output.sampleMetadata(timeUs, 1, size, 0, null);
                            task.seenIcyMetadata = true;
                        }
                        b2 = true;
                    }
                }
                else {
                    b2 = true;
                }
            }
            if (!b2) {
                return -1;
            }
            // The counter restarts only after a block, empty or not, is fully consumed.
            this.bytesRemaining = this.metadataInterval;
        }
        // With an interval of 100 and 30 bytes left, a request for 64 asks upstream for 30, so the
        // next call reads the metadata length byte.
        final int read2 = this.upstream.read(b, off, Math.min(this.bytesRemaining, len));
        if (read2 != -1) {
            this.bytesRemaining -= read2;
        }
        return read2;
    }
    
    public interface MetadataListener
    {
    }
}
