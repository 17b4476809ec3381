/*
 * Writes log lines to a file under the app cache's "logs" folder through a Timber tree. The tree
 * creates the folder lazily, then blocks in its constructor while FileLogPrepareAction runs. Until
 * fileWriter is set, log calls are dropped.
 */
package com.fensalix.waterapp.utility.debug;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import app.core.FileLogPrepareAction;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import timber.log.Timber;

/**
 * Keeps the app's log lines in one file a day under the cache directory's "logs" folder.
 */
public final class FileLogger {
    public static final String DIRECTORY = "logs";

    public static File logDirectory(Context context) {
        return new File(context.getCacheDir(), DIRECTORY);
    }

    /** The Timber tree that appends each log line to the day's file. */
    public static final class FileLogTree extends Timber.Tree {
        public final Lazy logDirectory;
        public FileWriter fileWriter;

        public FileLogTree(Context context) {
            // The folder is created on first use of the lazy value; mkdirs does nothing when it
            // already exists.
            this.logDirectory = LazyKt.lazy(() -> {
                File directory = logDirectory(context);
                directory.mkdirs();
                return directory;
            });
            try {
                // runBlocking holds the constructor until the prepare action ends. Any throwable
                // is only logged as a warning, and fileWriter stays as the action left it.
                BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, new FileLogPrepareAction(this, null));
            } catch (Throwable error) {
                Log.w("FileLogTree", "Log file not opened", error);
            }
        }

        @Override
        protected synchronized void log(int priority, String tag, String message, Throwable error) {
            if (this.fileWriter == null) {
                return;
            }
            try {
                // Each line is epoch millis, numeric priority, tag and message, for example "12345
                // 3 Sync: done". Flushing after every line keeps the file current, and write
                // errors are ignored.
                this.fileWriter.write(System.currentTimeMillis() + " " + priority + " " + tag + ": " + message + "\n");
                this.fileWriter.flush();
            } catch (IOException ignored) {
            }
        }
    }
}
