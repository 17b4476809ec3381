/*
 * Appends one entry to a TrackBox, taking the object from its entry pool; sampleCount is stored as
 * offset, randomAccess as flags and delay as duration.
 */
package app.core;

public class TrackEntryWriter implements TrackWriter {

    public final void addEntry(TrackBox trackBox, int streamType, int sampleSize, int sampleCount, int randomAccess, int delay, long presetationTime) {
        TrackBox.Entry newEntry = trackBox.entryPool.acquire();
        newEntry.timestamp = presetationTime;
        newEntry.flags = randomAccess;
        newEntry.size = sampleSize;
        newEntry.offset = sampleCount;
        newEntry.kind = streamType;
        newEntry.duration = delay;
        trackBox.entries.add(newEntry);
    }
}
