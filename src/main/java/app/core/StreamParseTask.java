/*
 * Callable that defers StreamParser.parse on the stored stream and key until call runs,
 * propagating any exception it throws.
 */
package app.core;

import java.io.InputStream;
import java.util.concurrent.Callable;

public class StreamParseTask implements Callable {
    public final InputStream in;
    public final String key;

    public StreamParseTask(InputStream in, String key) {
        this.in = in;
        this.key = key;
    }
    @Override
    public Object call() throws Exception {
        return StreamParser.parse(in, key);
    }
}
