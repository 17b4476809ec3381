package app.core;

/**
 * An TypeAdapterFactory for one single type adapter.
 */
public class SingleTypeAdapterFactory implements AdapterFactory {

    public final Class type;
    public final JsonTypeAdapter adapter;

    /**
     * Instantiates TypeAdapterFactory for a single type adapter.
     *
     * @param type the exact type the adapter can handle
     * @param adapter the adapter to use
     */
    public SingleTypeAdapterFactory(Class type, JsonTypeAdapter adapter) {
        this.type = type;
        this.adapter = adapter;
    }

    /**
     * Returns the adapter if the requested type is exactly the handled type, else null.
     */
    @SuppressWarnings("unchecked")
    @Override
    public <T> JsonTypeAdapter<T> create(JsonParser gson, TypeKey<T> type) {
        // Identity comparison: subclasses and supertypes of the handled type get null. The
        // unchecked cast relies on this exact match.
        return type.rawType == this.type ? adapter : null;
    }

    /**
     * Formats data in a user-friendly String form.
     * @return description of the entity
     */
    @Override
    public String toString() {
        // Produces text such as Factory[type=<class>,adapter=<adapter>].
        StringBuilder sb = StringUtil.newBuilderWithString("Factory[type=");
        StringUtil.appendClassName(type, sb, ",adapter=");
        sb.append(adapter);
        sb.append("]");
        return sb.toString();
    }
}
