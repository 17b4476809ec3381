/*
 * Runs when the Completable built in AssetSync.downloadAtlas is subscribed, after the atlas JSON
 * is on disk. It reads the image name from that JSON through the shared AtlasLoader, checks that
 * the name stays inside the atlas directory, then downloads the image. The inner result is
 * forwarded to the outer emitter by the complete and error helpers.
 */
package app.core;

import com.fensalix.util.atlas.AtlasLoader;

import java.io.File;
import java.io.IOException;
import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;


public final class AtlasDownloader implements CompletableOnSubscribe {
    public final void subscribe(CompletableEmitter emitter) {
        try {
            // setDisposable ties the inner download to the outer emitter, so disposing the outer
            // Completable also disposes the download.
            emitter.setDisposable(AssetSync.INSTANCE.downloadFile(imageUrl, resolveInside(directory, ((AtlasLoader) AssetSync.atlasLoaderLazy.getValue()).readMeta(jsonFile).getMeta().getImage()), replace).subscribe(new AtlasDownloadCompleteAction(emitter), new AtlasDownloadErrorConsumer(emitter)));
        } catch (Throwable e) {
            // An IOException from readMeta or resolveInside leaves subscribe here, and
            // Completable.create routes it to onError.
            throw sneakyThrow(e);
        }

    }

    public final String imageUrl;

    public final boolean replace;

    public final File directory;

    public final File jsonFile;

    public AtlasDownloader(String imageUrl, File directory, File jsonFile, boolean replace) {
        this.imageUrl = imageUrl;
        this.directory = directory;
        this.jsonFile = jsonFile;
        this.replace = replace;
    }

    // Resolves a file name against the directory, requiring the result to stay inside it.
    private static File resolveInside(File directory, String name) throws IOException {
        File file = new File(directory, name);
        String base = directory.getCanonicalPath();
        // The trailing separator keeps sibling names out. For base /f/theme, the name
        // "../theme2/x.png" resolves to /f/theme2/x.png, which fails the "/f/theme/" prefix test.
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        if (!file.getCanonicalPath().startsWith(prefix)) {
            throw new IOException("Atlas image path is outside of " + directory + ": " + name);
        }
        return file;
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
