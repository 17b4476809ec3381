package app.core;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * A fetcher for retrieving a {@link ParcelFileDescriptor} from a content Uri.
 */
public class FileDescriptorDataFetcher extends LocalUriFetcher<ParcelFileDescriptor> {

    public FileDescriptorDataFetcher(ContentResolver contentResolver, Uri uri) {
        super(contentResolver, uri);
    }

    /**
     * @return the {@link ParcelFileDescriptor} for the data at the given Uri location.
     */
    @Override
    public ParcelFileDescriptor openData(Uri uri, ContentResolver contentResolver)
            throws FileNotFoundException {
        // Opened read-only. The resolver can return null instead of throwing; null is turned into
        // FileNotFoundException naming the uri.
        AssetFileDescriptor assetFileDescriptor = contentResolver.openAssetFileDescriptor(uri, "r");
        if (assetFileDescriptor == null) {
            throw new FileNotFoundException(StringHelper.concatUri("FileDescriptor is null for: ",
                    uri));
        }
        return assetFileDescriptor.getParcelFileDescriptor();
    }

    /**
     * @return the {@link ParcelFileDescriptor} class.
     */
    @Override
    public Class<ParcelFileDescriptor> getDataClass() {
        return ParcelFileDescriptor.class;
    }

    @Override
    public void close(ParcelFileDescriptor data) throws IOException {
        // Closing releases the underlying file, so data must not be used afterwards.
        data.close();
    }
}
