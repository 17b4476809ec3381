/*
 * Declares a key-addressed cache: entries are read with get, written through an editor from edit,
 * sized by key or by entry, and listed with getEntries, while isOpen and close track whether the
 * store is usable.
 */
package app.core;

import java.io.IOException;
import java.util.Collection;

public interface CacheStore {

    public FileHolder get(String key, Object analytics) throws IOException;

    public CacheEditor edit(String key, Object analytics) throws IOException;

    public long sizeOf(String key) throws IOException;

    public long sizeOfEntry(CacheEntry entry) throws IOException;

    public Collection<CacheEntry> getEntries() throws IOException;

    public boolean isOpen();

    public interface CacheEntry {

        String getId();


        long getLastModified();


        long getSize();
    }

    public interface CacheEditor {

    }

    void close();
}
