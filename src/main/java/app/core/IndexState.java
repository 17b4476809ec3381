/*
 * Holds three mutable short values that start as count 0, index -1 and mode 1.
 */
package app.core;

public class IndexState {
    public short count = 0;
    public short index = -1;
    public short mode = 1;
}
