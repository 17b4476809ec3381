/*
 * Callers take one input buffer at a time from a pool of ten, fill it and queue it. Queued buffers
 * wait in a priority queue that puts end of stream last, then orders by timestamp, then by queue
 * order. dequeueOutputBuffer takes the buffers due at positionUs, decodes them through the
 * subclass hooks and fills one of two pooled output buffers, which go back to the pool through
 * OutputBuffer.reset. flush returns queued and outstanding input to the pool.
 */
package app.core;

import android.media.MediaCodec;

import java.util.ArrayDeque;
import java.util.PriorityQueue;

/**
 * Base decoder that orders queued input buffers by time and hands out output buffers from a fixed pool.
 */
public abstract class QueuedDecoder implements Decoder {

    private static final int NUM_INPUT_BUFFERS = 10;
    private static final int NUM_OUTPUT_BUFFERS = 2;

    public final ArrayDeque<InputBuffer> availableInputBuffers;
    public final ArrayDeque<OffsetSource> availableOutputBuffers;
    public final PriorityQueue<InputBuffer> queuedInputBuffers;

    public InputBuffer currentInputBuffer;

    public long sequenceCounter;
    public long positionUs;

    public QueuedDecoder() {
        availableInputBuffers = new ArrayDeque<>();
        for (int i = 0; i < NUM_INPUT_BUFFERS; i++) {
            availableInputBuffers.add(new InputBuffer());
        }

        availableOutputBuffers = new ArrayDeque<>();
        for (int i = 0; i < NUM_OUTPUT_BUFFERS; i++) {
            availableOutputBuffers.add(new OutputBuffer());
        }

        queuedInputBuffers = new PriorityQueue<>();
    }

    @Override
    public void setPositionUs(long positionUs) {
        this.positionUs = positionUs;
    }

    @Override
    public Object dequeueOutputBuffer() throws Exception {
        // With no free output buffer nothing is consumed, so due inputs stay queued rather than
        // being decoded with nowhere to put the result.
        if (availableOutputBuffers.isEmpty()) {
            return null;
        }

        // Only inputs due by positionUs are taken: at 1000 with queued times 500, 900 and 1500, at
        // most 500 and 900 are consumed and 1500 waits.
        while (!queuedInputBuffers.isEmpty()
                && queuedInputBuffers.peek().timeUs <= positionUs) {
            InputBuffer inputBuffer = queuedInputBuffers.poll();

            if (inputBuffer.isEndOfStream()) {
                // End of stream yields a flagged output buffer with no source.
                OffsetSource outputBuffer = availableOutputBuffers.pollFirst();
                outputBuffer.setFlags(MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                releaseInputBuffer(inputBuffer);
                return outputBuffer;
            }

            decode(inputBuffer);
            // When no frame is ready, or the input is decode-only, the input is released and the
            // loop moves to the next due input.
            if (canDecode()) {
                IndexedRecords source = createDecodedFrame();
                if (!inputBuffer.isDecodeOnly()) {
                    OffsetSource outputBuffer = availableOutputBuffers.pollFirst();
                    // Both the output time and its offset take the input's timestamp.
                    outputBuffer.timeUs = inputBuffer.timeUs;
                    outputBuffer.source = source;
                    outputBuffer.offsetUs = inputBuffer.timeUs;
                    releaseInputBuffer(inputBuffer);
                    return outputBuffer;
                }
            }

            releaseInputBuffer(inputBuffer);
        }

        return null;
    }

    @Override
    public Object dequeueInputBuffer() throws Exception {
        // Only one input buffer may be outstanding between dequeue and queue.
        SupportUtils.checkState(currentInputBuffer == null);
        if (availableInputBuffers.isEmpty()) {
            return null;
        }

        currentInputBuffer = availableInputBuffers.pollFirst();
        return currentInputBuffer;
    }

    @Override
    public void queueInputBuffer(Object mediaCodecInputBuffer) throws Exception {
        SupportUtils.checkArgument(mediaCodecInputBuffer == currentInputBuffer);
        // Decode-only buffers go straight back to the pool and never enter the queue.
        if (currentInputBuffer.isDecodeOnly()) {
            releaseInputBuffer(currentInputBuffer);
        } else {
            // Sequence numbers break timestamp ties, so buffers with equal times come out in the
            // order they were queued.
            currentInputBuffer.sequenceNumber = sequenceCounter++;
            queuedInputBuffers.add(currentInputBuffer);
        }

        currentInputBuffer = null;
    }

    @Override
    public void flush() {
        sequenceCounter = 0;
        positionUs = 0;
        // Output buffers already handed out are not reclaimed here; they return through
        // OutputBuffer.reset.
        while (!queuedInputBuffers.isEmpty()) {
            releaseInputBuffer(queuedInputBuffers.poll());
        }

        if (currentInputBuffer != null) {
            releaseInputBuffer(currentInputBuffer);
            currentInputBuffer = null;
        }
    }

    @Override
    public void release() {}

    public abstract boolean canDecode();

    public abstract void decode(DecoderInputBuffer inputBuffer);

    public abstract IndexedRecords createDecodedFrame();

    public final void releaseInputBuffer(InputBuffer inputBuffer) {
        // Cleared before re-pooling so the next dequeueInputBuffer caller gets an empty buffer.
        inputBuffer.clear();
        availableInputBuffers.add(inputBuffer);
    }

    public static final class InputBuffer extends DecoderInputBuffer
            implements Comparable {

        public long sequenceNumber;

        public InputBuffer() { }

        @Override
        public int compareTo(Object other) {
            InputBuffer that = (InputBuffer) other;
            if (this.isEndOfStream() != that.isEndOfStream()) {
                // Always output end of stream buffers last.
                return this.isEndOfStream() ? 1 : -1;
            }
            // Compare based on timestamp first, then sequence number.
            long timeUsDiff = this.timeUs - that.timeUs;
            if (timeUsDiff == 0) {
                timeUsDiff = this.sequenceNumber - that.sequenceNumber;
                if (timeUsDiff == 0) {
                    return 0;
                }
            }
            // Only the sign of the long difference is returned, so it is never narrowed to int;
            // times 100 and 100 with sequence numbers 3 and 5 give -1.
            return timeUsDiff > 0 ? 1 : -1;
        }
    }

    /**
     * Inner class so that reset can push the buffer back onto its owning decoder's output pool.
     */
    public final class OutputBuffer extends OffsetSource {
        @Override
        public final void reset() {
            flags = 0;
            source = null;
            availableOutputBuffers.add(this);
        }
    }
}
