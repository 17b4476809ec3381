package app.core;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

/**
 * The body of Single.create for the log export: emits the text of the app's log files.
 */
public final class LoadLogsOnSubscribe<T> implements SingleOnSubscribe<String> {
    public final LogRepository repository;

    public LoadLogsOnSubscribe(LogRepository repository) {
        this.repository = repository;
    }

    @Override
    public final void subscribe(SingleEmitter<String> emitter) throws Exception {
        emitter.onSuccess(this.repository.readLogs());
    }
}
