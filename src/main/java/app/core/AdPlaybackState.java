/*
 * Records where ad groups sit on the content timeline and the playback state of each group, and
 * compares whole states by value. The outer constructor copies the given times and pairs each one
 * with a fresh, empty AdGroup at the same index. The content duration is a fixed constant that
 * every instance gets. Equality and hashing cover the group count, the duration, the times and
 * every group, so two states built from equal time arrays are equal.
 */
package app.core;

import android.net.Uri;

import java.util.Arrays;

public final class AdPlaybackState {
    /**
     * Built from a zero-length array, so it has no groups and both arrays are empty.
     */
    public static final AdPlaybackState NONE = new AdPlaybackState(new long[0]);

    public final int adGroupCount;
    public final long[] adGroupTimesUs;
    public final AdGroup[] adGroups;
    public final long contentDurationUs;

    public AdPlaybackState(long... jArr) {
        this.adGroupCount = jArr.length;
        // Copies the caller's array, so later writes to it do not change this state.
        this.adGroupTimesUs = Arrays.copyOf(jArr, this.adGroupCount);
        this.adGroups = new AdGroup[this.adGroupCount];
        for (int i = 0; i < this.adGroupCount; i++) {
            this.adGroups[i] = new AdGroup();
        }
        this.contentDurationUs = -9223372036854775807L;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null) {
            if (AdPlaybackState.class == obj.getClass()) {
                AdPlaybackState adPlaybackState = (AdPlaybackState) obj;
                if (this.adGroupCount == adPlaybackState.adGroupCount && this.contentDurationUs == adPlaybackState.contentDurationUs && Arrays.equals(this.adGroupTimesUs, adPlaybackState.adGroupTimesUs) && Arrays.equals(this.adGroups, adPlaybackState.adGroups)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The (int) 0L term adds nothing but keeps the multiply-by-31 chain. The cast of
        // contentDurationUs keeps only its low 32 bits, which is still consistent with equals.
        return (((((((this.adGroupCount * 31) + ((int) 0L)) * 31) + ((int) this.contentDurationUs)) * 31) + Arrays.hashCode(this.adGroupTimesUs)) * 31) + Arrays.hashCode(this.adGroups);
    }

    public static final class AdGroup {
        public final int count;
        public final int[] states;
        public final Uri[] uris;
        public final long[] durationsUs;

        /**
         * Every group starts empty, with a count of -1 and zero-length states, uris and durations
         * arrays.
         */
        public AdGroup() {
            int[] iArr = new int[0];
            Uri[] uriArr = new Uri[0];
            long[] jArr = new long[0];
            SupportUtils.checkArgument(true);
            this.count = -1;
            this.states = iArr;
            this.uris = uriArr;
            this.durationsUs = jArr;
        }

        // Returns the first index after the given one whose state is 0 or 1, or the array length if none.
        public final int getFirstStateIndexAfter(int i) {
            i++;
            // A state of 0 or 1 stops the scan. Example: states {2, 1} with i = -1 checks index 0
            // (state 2) and stops at index 1, so it returns 1. On an empty array it returns i + 1.
            while (i < this.states.length && this.states[i] != 0) {
                if (this.states[i] == 1) {
                    break;
                }
                i++;
            }
            return i;
        }

        public final boolean hasUnavailableState() {
            // A count of -1 counts as unavailable without a scan, so every group built by the
            // constructor returns true. Otherwise, with states {2, 1} and count 2, the index found
            // is 1 and 1 < 2 gives true.
            return this.count == -1 || getFirstStateIndexAfter(-1) < this.count;
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj != null) {
                if (AdGroup.class == obj.getClass()) {
                    AdGroup adGroup = (AdGroup) obj;
                    if (this.count != adGroup.count || !Arrays.equals(this.uris, adGroup.uris) || !Arrays.equals(this.states, adGroup.states) || !Arrays.equals(this.durationsUs, adGroup.durationsUs)) {
                        return false;
                    }
                    return true;
                }
            }
            return false;
        }

        @Override
        public final int hashCode() {
            // Hashes the same four fields that equals compares, so equal groups share a hash.
            return (((((this.count * 31) + Arrays.hashCode(this.uris)) * 31) + Arrays.hashCode(this.states)) * 31) + Arrays.hashCode(this.durationsUs);
        }
    }
}
