package app.core;

import io.reactivex.functions.Function;

/**
 * Maps the loaded log text to the path of the zip file that holds it.
 */
public final class LogFileMapper<T> implements Function<String, String> {
    public final LogRepository repository;

    public LogFileMapper(LogRepository repository) {
        this.repository = repository;
    }

    @Override
    public final String apply(String logs) throws Exception {
        return this.repository.writeZip(logs).getAbsolutePath();
    }
}
