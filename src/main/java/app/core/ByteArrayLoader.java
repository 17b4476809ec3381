/*
 * Serves an in-memory byte array to an image-loading pipeline. buildLoadData pairs a key made from
 * the array with a ByteArrayFetcher. The fetcher hands the bytes to a DataConverter and passes the
 * result straight to the callback. The two nested factories differ only in their converter: one
 * wraps the bytes as a ByteBuffer and the other as an InputStream.
 */
package app.core;

import io.intercom.com.bumptech.glide.Priority;
import io.intercom.com.bumptech.glide.load.DataSource;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.ByteBuffer;

public class ByteArrayLoader<Data> implements ModelDataLoader<byte[], Data> {
    /**
     * Decides the output data type; every fetcher this loader builds shares this same converter
     * instance.
     */
    public final DataConverter<Data> factory;

    public interface DataConverter<Data> {
        Data convert(byte[] bytes);

        Class<Data> getDataClass();
    }

    public static class ByteArrayFetcher<Data> implements DataProvider<Data> {
        public final DataConverter<Data> converter;
        public final byte[] data;

        public ByteArrayFetcher(byte[] data, DataConverter<Data> converter) {
            this.data = data;
            this.converter = converter;
        }

        @Override
        public void loadData(Priority priority, DataProvider.Callback<? super Data> callback) {
            // Conversion runs on the calling thread and its result goes to onDataReady at once, so
            // by the time loadData returns the load is already complete.
            callback.onDataReady(this.converter.convert(this.data));
        }


        /**
         * Nothing to stop or release, because loadData finishes before it returns and holds no
         * resources.
         */
        @Override
        public void cancel() {
        }


        @Override
        public void cleanup() {
        }


        @Override
        public Class<Data> getDataClass() {
            return this.converter.getDataClass();
        }


        @Override
        public DataSource getDataSource() {
            // Reported as LOCAL because the bytes are already in memory and no fetch takes place.
            return DataSource.LOCAL;
        }
    }

    public static class ByteBufferFactory implements ModelDataLoaderFactory<byte[], ByteBuffer> {
        @Override
        public ModelDataLoader<byte[], ByteBuffer> build(LoaderFactoryOptions multiFactory) {
            return new ByteArrayLoader<>(new ByteArrayLoader.DataConverter<ByteBuffer>() {

                @Override
                public Class<ByteBuffer> getDataClass() {
                    return ByteBuffer.class;
                }


                @Override
                public ByteBuffer convert(byte[] model) {
                    // ByteBuffer.wrap uses the model array as its backing storage without copying,
                    // so later writes to the array show through the buffer.
                    return ByteBuffer.wrap(model);
                }
            });
        }
    }

    public static class InputStreamFactory implements ModelDataLoaderFactory<byte[], InputStream> {
        @Override
        public ModelDataLoader<byte[], InputStream> build(LoaderFactoryOptions multiFactory) {
            return new ByteArrayLoader<>(new ByteArrayLoader.DataConverter<InputStream>() {

                @Override
                public Class<InputStream> getDataClass() {
                    return InputStream.class;
                }


                @Override
                public InputStream convert(byte[] model) {
                    // ByteArrayInputStream reads directly from the model array rather than from a
                    // copy.
                    return new ByteArrayInputStream(model);
                }
            });
        }
    }

    public ByteArrayLoader(DataConverter<Data> converter) {
        this.factory = converter;
    }

    @Override
    public ModelDataLoader.LoadRequest buildLoadData(byte[] model, int width, int height, LoadOptions options) {
        // Width, height and options play no part; the key is built from the array itself.
        return new ModelDataLoader.LoadRequest<>(new ModelKey(model), new ByteArrayFetcher<>(model, this.factory));
    }

    @Override
    public boolean handles(byte[] model) {
        // Every byte array is accepted, an empty one included.
        return true;
    }
}
