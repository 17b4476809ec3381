/*
 * Keeps timestamped values in a ring buffer of parallel arrays, starting at capacity 10 and
 * doubling when full. Timestamps must rise strictly, since add clears the buffer before storing
 * any timestamp not later than the newest.
 */
package app.core;

import java.util.Arrays;

public final class TimedValueQueue<V> {
    public int head;
    public int size;
    public long[] times = new long[10];
    public V[] values = (V[]) new Object[10];

    public synchronized void add(long timestamp, V value) {
        if (this.size > 0) {
            // For example, with newest time 7, adding 7 or 5 first clears everything, leaving that
            // entry alone in slot 0.
            if (timestamp <= this.times[((this.head + this.size) - 1) % this.values.length]) {
                clear();
            }
        }
        grow();
        // The slot after the newest entry: head 8, size 3 and length 10 give (8 + 3) % 10 = 1.
        int i = (this.head + this.size) % this.values.length;
        this.times[i] = timestamp;
        this.values[i] = value;
        this.size++;
    }

    public synchronized void clear() {
        this.head = 0;
        this.size = 0;
        Arrays.fill(this.values, null);
    }

    // Doubles the ring buffer when it is full, unwrapping it so that it starts at index 0.
    public final void grow() {
        if (this.size >= this.values.length) {
            long[] newTimes = new long[(this.values.length * 2)];
            Object[] newValues = new Object[newTimes.length];
            // For example, full at length 10 with head 3: slots 3 to 9 become 0 to 6 and slots 0
            // to 2 become 7 to 9.
            int length = this.values.length - this.head;
            System.arraycopy(this.times, this.head, newTimes, 0, length);
            System.arraycopy(this.values, this.head, newValues, 0, length);
            if (this.head > 0) {
                System.arraycopy(this.times, 0, newTimes, length, this.head);
                System.arraycopy(this.values, 0, newValues, length, this.head);
            }
            this.times = newTimes;
            this.values = (V[]) newValues;
            this.head = 0;
        }
    }
}
