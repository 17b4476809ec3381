/*
 * Stores cues in an array alongside a parallel array of their start times, and answers position
 * queries by binary search over the times. The times must be in ascending order for the searches
 * to work, and each index refers to the same cue in both arrays.
 */
package app.core;

import java.util.Collections;
import java.util.List;

public final class CueTimeline implements IndexedRecords {
    public final Cue[] cues;
    public final long[] cueTimesUs;

    public CueTimeline(Cue[] cueArr, long[] jArr) {
        this.cues = cueArr;
        this.cueTimesUs = jArr;
    }

    @Override
    public final int indexForKey(long timeUs) {
        int b = Bytes.binarySearchCeil(this.cueTimesUs, timeUs, false, false);
        // A result at or past the end of the array means no cue time qualifies, so -1 is returned.
        return b >= this.cueTimesUs.length ? -1 : b;
    }

    @Override
    public final long keyAt(int i) {
        // Bounds checks run before the array read, so an index outside 0 to count-1 fails in
        // checkArgument.
        SupportUtils.checkArgument(i >= 0);
        SupportUtils.checkArgument(i < this.cueTimesUs.length);
        return this.cueTimesUs[i];
    }

    @Override
    public final List<Cue> itemsFor(long timeUs) {
        int c = Bytes.binarySearchFloor(this.cueTimesUs, timeUs, true, false);
        // A floor result of -1, or a null cue at the found index, yields an empty list; otherwise
        // it returns a one-element list with that cue.
        return (c == -1 || this.cues[c] == null) ? Collections.emptyList() : Collections.singletonList(this.cues[c]);
    }

    @Override
    public final int count() {
        return this.cueTimesUs.length;
    }
}
