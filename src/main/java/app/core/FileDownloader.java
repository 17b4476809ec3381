/*
 * Performs the actual transfer for AssetSync.downloadFile, using the skip flag produced by
 * FileExistsCheck. A download streams the URL's bytes into the target file, synchronously on the
 * subscribing thread, and the function only then returns an already completed Completable.
 */
package app.core;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

import timber.log.Timber;
import io.reactivex.Completable;
import io.reactivex.functions.Function;
import kotlin.io.ByteStreamsKt;
import kotlin.io.CloseableKt;
import kotlin.io.ConstantsKt;

/**
 * Downloads url into target unless skip is true. It emits Completable.complete() in both cases, so the caller
 * cannot tell whether a download happened.
 */
public final class FileDownloader<T, R> implements Function {
    public Object apply(Object value) {
        try {
            Boolean skip = (Boolean) value;
            if (skip == null) {
                Intrinsics.throwParameterIsNullException("skip");
                throw null;
            } else {
                if (!skip) {
                    Timber.d("Start to download file from: " + url);
                    // Creates the parent directory, such as files/theme/, so the target can be
                    // opened. The mkdirs result is not checked.
                    File parent = target.getParentFile();
                    parent.mkdirs();
                    InputStream input = new URL(url).openStream();
                    Throwable inputError = null;

                    // Both streams are closed like Kotlin's use, keeping the first failure as the cause.
                    try {
                        // FileOutputStream truncates an existing target, so a replace download
                        // overwrites the old file.
                        FileOutputStream output = new FileOutputStream(target);
                        Throwable outputError = null;

                        try {
                            Intrinsics.checkNotNullExpressionValue(input, "input");
                            ByteStreamsKt.copyTo(input, output, ConstantsKt.DEFAULT_BUFFER_SIZE);
                        } catch (Throwable e) {
                            outputError = e;
                            throw e;
                        } finally {
                            // closeFinally closes the output. If the copy already failed, a close
                            // error is added as suppressed, so the copy error stays primary.
                            CloseableKt.closeFinally(output, outputError);
                        }
                    } catch (Throwable e) {
                        inputError = e;
                        throw e;
                    } finally {
                        // The input closes after the output, with the same rule for keeping the
                        // first failure.
                        CloseableKt.closeFinally(input, inputError);
                    }
                    Timber.d("Download finished.");
                } else {
                    Timber.d("Skip to download file from: " + url);
                }

                return Completable.complete();
            }
        } catch (Throwable e) {
            // Any failure, including IOException from openStream, is rethrown undeclared, and
            // flatMapCompletable turns it into onError.
            throw sneakyThrow(e);
        }
    }

    public final String url;

    public final File target;

    public FileDownloader(String url, File target) {
        this.url = url;
        this.target = target;
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
