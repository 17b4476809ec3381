/*
 * Collects JSON serialization settings and adapter factories, then builds a JsonParser from them
 * in create. registerTypeAdapter adds factories in call order. create reverses them so later
 * registrations are consulted first, then appends the reversed hierarchy factories, then adds date
 * adapters when both date styles have been set. Changes made after create do not alter the
 * combined factory list already built.
 */
package app.core;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.LongSerializationPolicy;

import java.lang.reflect.Type;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class GsonBuilder {
    public boolean serializeNulls;
    public final List<TypeAdapterFactory> factories;
    public Excluder excluder;
    public LongSerializationPolicy longSerializationPolicy;
    public FieldNamingStrategy fieldNamingPolicy;
    public final Map<Type, InstanceCreator<?>> typeAdapters;
    public boolean escapeHtmlChars;
    /**
     * The value 2 marks the style as unset; create checks for it together with timeStyle.
     */
    public int datePattern;
    public int timeStyle;
    public final List<TypeAdapterFactory> hierarchyFactories;

    public GsonBuilder() {
        this.excluder = Excluder.DEFAULT;
        this.longSerializationPolicy = LongSerializationPolicy.DEFAULT;
        this.fieldNamingPolicy = FieldNamingPolicy.IDENTITY;
        this.typeAdapters = new HashMap<Type, InstanceCreator<?>>();
        this.factories = new ArrayList<TypeAdapterFactory>();
        this.hierarchyFactories = new ArrayList<TypeAdapterFactory>();
        this.serializeNulls = false;
        this.datePattern = 2;
        this.timeStyle = 2;
        this.escapeHtmlChars = true;
    }

    /**
     * Registers o for type. An InstanceCreator is also recorded in typeAdapters. A
     * SingleTypeFactory wrapping o is always added. A JsonTypeAdapter gets one more factory of its
     * own. Returns this for chaining.
     */
    public app.core.GsonBuilder registerTypeAdapter(final Type type, final Object o) {
        Preconditions.checkArgument(true);
        if (o instanceof InstanceCreator) {
            this.typeAdapters.put(type, (InstanceCreator<?>)o);
        }
        final TypeToken<?> value = new TypeToken<>(type);
        // value.type == value.rawType holds for a plain, non-generic class, which tells the
        // factory to match that type exactly.
        this.factories.add(new TreeTypeAdapter.SingleTypeFactory(o, value, value.type == value.rawType, null));
        if (o instanceof JsonTypeAdapter) {
            final TypeToken<?> token = new TypeToken<>(type);
            final JsonTypeAdapter adapter = (JsonTypeAdapter) o;
            final JsonTypeAdapter<Class> classAdapter = TypeAdapters.CLASS;
            this.factories.add(new JsonTypeAdapterFactory(token, adapter));
        }
        return this;
    }

    public JsonParser create() {
        // The extra 3 slots hold the optional Date, Timestamp and java.sql.Date adapters.
        final ArrayList<TypeAdapterFactory> list = new ArrayList<TypeAdapterFactory>(this.factories.size() + this.hierarchyFactories.size() + 3);
        list.addAll(this.factories);
        // Reversing puts the most recently registered factory first, so it wins over earlier
        // registrations for the same type.
        Collections.reverse(list);
        final ArrayList<TypeAdapterFactory> list2 = new ArrayList<TypeAdapterFactory>(this.hierarchyFactories);
        Collections.reverse(list2);
        // Hierarchy factories follow every exact-type factory, so an exact registration is
        // consulted before any hierarchy one.
        list.addAll(list2);
        int n = this.datePattern;
        final int timeStyle = this.timeStyle;
        // Date adapters are only registered when both styles were set (2 means unset).
        if (n != 2 && timeStyle != 2) {
            final DefaultDateTypeAdapter defaultDateTypeAdapter = new DefaultDateTypeAdapter(Date.class, n, timeStyle);
            final DefaultDateTypeAdapter defaultDateTypeAdapter2 = new DefaultDateTypeAdapter(Timestamp.class, this.datePattern, this.timeStyle);
            final DefaultDateTypeAdapter defaultDateTypeAdapter3 = new DefaultDateTypeAdapter(java.sql.Date.class, this.datePattern, this.timeStyle);
            final JsonTypeAdapter<Class> classAdapter = TypeAdapters.CLASS;
            // The date adapters go at the end of the list, after all user factories.
            list.add(new SingleTypeAdapterFactory(Date.class, defaultDateTypeAdapter));
            list.add(new SingleTypeAdapterFactory(Timestamp.class, defaultDateTypeAdapter2));
            list.add(new SingleTypeAdapterFactory(java.sql.Date.class, defaultDateTypeAdapter3));
        }
        // Receives the original factory lists as well as the combined, ordered list.
        return new JsonParser(this.excluder, this.fieldNamingPolicy, this.typeAdapters, this.serializeNulls, false, false, this.escapeHtmlChars, false, false, false, this.longSerializationPolicy, null, this.datePattern, this.timeStyle, this.factories, this.hierarchyFactories, list);
    }
}
