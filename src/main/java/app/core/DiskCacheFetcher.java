/*
 * Walks a list of cache keys, looks up a disk-cache file for each, and tries the model loaders
 * registered for that file until one builds load data whose data class has a load path. That
 * fetcher then reports through onDataReady or onLoadFailed, which pass the result to the callback
 * tagged as disk-cache data. The cursor fields keep their position between startNext calls, so a
 * later call resumes with the next loader or key.
 */
package app.core;

import io.intercom.com.bumptech.glide.load.DataSource;

import java.io.File;
import java.util.List;

/**
 * Generates {@link DataFetcher DataFetchers} from
 * cache files by using multiple {@link ModelLoader ModelLoaders} and the cache.
 */
public class DiskCacheFetcher implements DataFetcherGenerator, DataFetcher.DataCallback<Object> {
    public final List<Key> cacheKeys;
    public final DecodeHelper<?> helper;
    public final DataFetcherGenerator.FetcherReadyCallback callback;

    // Current index into cacheKeys.
    public int sourceIdIndex = -1;
    public Key currentKey;
    // Model loaders for the current cache file.
    public List<ModelLoader<File, ?>> modelLoaders;
    // Current index into modelLoaders.
    public int modelLoaderIndex;
    // Load data built by the current model loader.
    public volatile ModelLoader.LoadData<?> loadData;
    public File cacheFile;

    public DiskCacheFetcher(DecodeHelper<?> helper, DataFetcherGenerator.FetcherReadyCallback cb) {
        this(helper.getCacheKeys(), helper, cb);
    }

    public DiskCacheFetcher(List<Key> cacheKeys, DecodeHelper<?> helper,
      DataFetcherGenerator.FetcherReadyCallback cb) {
        this.cacheKeys = cacheKeys;
        this.helper = helper;
        this.callback = cb;
    }

    @Override
    public boolean startNext() {
        // Moves to the next key whenever the current file has no loaders left; keys without a
        // cached file are skipped, and running out of keys ends the search with false.
        while ((modelLoaders == null || !(modelLoaderIndex < modelLoaders.size()))) {
            sourceIdIndex++;
            if (sourceIdIndex >= cacheKeys.size()) {
                return false;
            }

            Key sourceId = cacheKeys.get(sourceIdIndex);
            Key originalKey = new DataCacheKey(sourceId, helper.signature);
            cacheFile = helper.getDiskCache().get(originalKey);
            if (cacheFile == null) {
                continue;
            }

            currentKey = sourceId;
            modelLoaders = helper.glideContext.registry.getModelLoaders(cacheFile);
            modelLoaderIndex = 0;
        }

        loadData = null;
        boolean started = false;
        // Stops at the first loader whose load data is non-null and has a load path; the loaders
        // after it stay for the next call, and if none match, false is returned with the loader
        // list used up.
        while (!started && (modelLoaderIndex < modelLoaders.size())) {
            ModelLoader<File, ?> modelLoader = modelLoaders.get(modelLoaderIndex++);
            loadData = modelLoader.buildLoadData(cacheFile, helper.width, helper.height, helper.options);
            if (loadData != null && helper.hasLoadPath(loadData.fetcher.getDataClass())) {
                started = true;
                loadData.fetcher.loadData(helper.priority, this);
            }
        }

        return started;
    }

    @Override
    public void cancel() {
        // Reads the volatile field once, so startNext resetting it to null cannot cause a null
        // dereference between the check and the cancel.
        ModelLoader.LoadData<?> local = loadData;
        if (local != null) {
            local.fetcher.cancel();
        }
    }

    @Override
    public void onDataReady(Object data) {
        callback.onDataFetcherReady(currentKey, data, loadData.fetcher, DataSource.DATA_DISK_CACHE, currentKey);
    }

    @Override
    public void onLoadFailed(Exception e) {
        callback.onDataFetcherFailed(currentKey, e, loadData.fetcher, DataSource.DATA_DISK_CACHE);
    }
}
