/*
 * Holds lists of mappers, keyers, fetchers and decoders; each entry except the decoders is paired
 * with the Class it applies to. findDecoder scans the decoders in list order, so the order of
 * registration sets their priority. DecoderRegistryBuilder starts from an existing registry's
 * lists taken through CollectionUtils.b0 and appends fetchers and mappers to them. build passes
 * all four lists through CollectionUtils.X into a new registry.
 */
package app.core;

import java.util.List;

public final class DecoderRegistry {
    public final List<Decoder> decoders;
    public final List<Pair2<Class<? extends Object>, Fetcher<? extends Object>>> fetchers;
    public final List<Pair2<Class<? extends Object>, Keyer<? extends Object, ?>>> keyers;
    public final List<Pair2<Class<? extends Object>, ValueConverter<? extends Object, ?>>> mappers;

    /**
     * The trailing marker parameter only sets this constructor apart; build passes null for it.
     */
    public DecoderRegistry(List list, List list2, List list3, List list4, DefaultConstructorMarker defaultConstructorMarker) {
        this.mappers = list;
        this.keyers = list2;
        this.fetchers = list3;
        this.decoders = list4;
    }

    // Returns the first decoder that supports the source.
    public final <T> Decoder findDecoder(T data, ImageSource source, String mimeType) {
        if (data == null) {
            Intrinsics.throwParameterIsNullException("data");
            throw null;
        }
        if (source == null) {
            Intrinsics.throwParameterIsNullException("source");
            throw null;
        }
        Decoder decoder = null;
        // The first decoder whose b accepts the source and MIME type wins, and the loop stops
        // there.
        for (Decoder decoder2 : this.decoders) {
            if (decoder2.b(source, mimeType)) {
                decoder = decoder2;
                break;
            }
        }
        if (decoder != null) {
            return decoder;
        }
        // When no decoder matches, the method throws IllegalStateException naming the data, so it
        // never returns null.
        throw new IllegalStateException(StringHelper.v("Unable to decode data. No decoder supports: ", data).toString());
    }

    public static final class DecoderRegistryBuilder {
        public final List<Decoder> decoders;
        public final List<Pair2<Class<? extends Object>, Fetcher<? extends Object>>> fetchers;
        public final List<Pair2<Class<? extends Object>, Keyer<? extends Object, ?>>> keyers;
        public final List<Pair2<Class<? extends Object>, ValueConverter<? extends Object, ?>>> mappers;

        public DecoderRegistryBuilder(DecoderRegistry decoderRegistry) {
            // Entries added later through addFetcher or addMapper go after the ones taken from the
            // registry here, so they rank behind them.
            this.mappers = CollectionUtils.b0(decoderRegistry.mappers);
            this.keyers = CollectionUtils.b0(decoderRegistry.keyers);
            this.fetchers = CollectionUtils.b0(decoderRegistry.fetchers);
            this.decoders = CollectionUtils.b0(decoderRegistry.decoders);
        }

        /**
         * Returns the builder so that calls can be chained. Adding the same class twice keeps both
         * pairs.
         */
        public final <T> DecoderRegistryBuilder addFetcher(Class<T> cls, Fetcher<T> fetcher) {
            this.fetchers.add(new Pair2<>(cls, fetcher));
            return this;
        }

        public final <T> DecoderRegistryBuilder addMapper(Class<T> cls, ValueConverter<T, ?> valueConverter) {
            this.mappers.add(new Pair2<>(cls, valueConverter));
            return this;
        }

        public final DecoderRegistry build() {
            // The keyers and decoders are never changed by the builder, so they reach the new
            // registry as they came in.
            return new DecoderRegistry(CollectionUtils.X(this.mappers), CollectionUtils.X(this.keyers), CollectionUtils.X(this.fetchers), CollectionUtils.X(this.decoders), null);
        }
    }
}
