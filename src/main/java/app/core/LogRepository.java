/*
 * Reads every file in FileLogger's log directory into one string. It writes a given string as the
 * single entry logs.txt of logs.zip in the cache directory.
 */
package app.core;

import android.content.Context;

import com.fensalix.waterapp.utility.debug.FileLogger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import kotlin.jvm.internal.Reflection;

import org.koin.core.context.GlobalContext;

/**
 * The app's log files: read as one text, oldest day first, and packed into logs.zip in the cache directory.
 */
public final class LogRepository {
    public final Context context;

    public LogRepository() {
        // Takes the Context from the global Koin root scope, so Koin must be started before this
        // is constructed.
        this.context = (Context) GlobalContext.get().getKoin().getRootScope().get(Reflection.getOrCreateKotlinClass(Context.class), null, null);
    }

    public final String readLogs() throws IOException {
        StringBuilder builder = new StringBuilder();
        File[] files = FileLogger.logDirectory(this.context).listFiles();
        // A missing directory gives null here and an empty result.
        if (files != null) {
            // Files sort by path name, so the order follows the file names; contents are joined
            // with no separator.
            Arrays.sort(files);
            for (File file : files) {
                builder.append(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            }
        }
        return builder.toString();
    }

    public final File writeZip(String logs) throws IOException {
        // The same name is used each time, so a new zip replaces the previous one.
        File zipFile = new File(this.context.getCacheDir(), "logs.zip");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(zipFile))) {
            zip.putNextEntry(new ZipEntry("logs.txt"));
            zip.write(logs.getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return zipFile;
    }
}
