/*
 * Base for decoders that turn a tag, codec handle and typed parameters into requests; createHandle
 * resolves codecs by type through the injected factory.
 */
package app.core;

abstract public class DecoderBase<T, P extends RequestParams<T>> {

    public ResourceResolver factory;


    public DecoderBase(ResourceResolver factory) {
        this.factory = factory;
    }


    public abstract ObjectList<Request> newRequest(
            String tag,
            Codec handle,
            P params
    );

    public Codec createHandle(String type) {
        return factory.resolve(type);
    }

}
