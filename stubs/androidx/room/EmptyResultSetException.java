package androidx.room;

/**
 * Stand-in for androidx.room:room-rxjava2 (not served on Maven Central): the error a Single query
 * reports when it finds no row.
 */
public class EmptyResultSetException extends RuntimeException {
    public EmptyResultSetException(String message) {
        super(message);
    }
}
