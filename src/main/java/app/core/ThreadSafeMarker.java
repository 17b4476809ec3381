package app.core;

import javax.annotation.concurrent.ThreadSafe;

/**
 * This class serves as a marker interface.
 */
@ThreadSafe
public interface ThreadSafeMarker {
}
