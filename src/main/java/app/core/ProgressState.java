/*
 * Mutable holder of progress counters, starting at mode 0, max size 25, index and count 0, and
 * step 1.
 */
package app.core;

public class ProgressState {
    public int mode = 0;
    public int maxSize = 25;
    public int index = 0;
    public int count = 0;
    public int step = 1;

}
