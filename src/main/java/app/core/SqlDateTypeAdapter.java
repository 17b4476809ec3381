/*
 * Converts java.sql.Date values to and from JSON strings in the "MMM d, yyyy" pattern, with JSON
 * null mapping to Java null in both directions. FACTORY supplies an adapter only when the
 * requested raw type is exactly java.sql.Date. Reads and writes lock the adapter, because they
 * share one formatter.
 */
package app.core;

import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonToken;

import java.io.IOException;
import java.sql.Date;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;

public final class SqlDateTypeAdapter extends JsonTypeAdapter<Date> {
    public static final TypeAdapterFactory FACTORY;

    static {
        FACTORY = new TypeAdapterFactory() {
            @Override public final <T> JsonTypeAdapter<T> create(final JsonParser gson, final TypeToken<T> p) {
                JsonTypeAdapter<T> sqlDateTypeAdapter;
                // Matches the exact raw type only, so a subclass of java.sql.Date gets no adapter
                // from this factory.
                if (p.rawType == Date.class) {
                    sqlDateTypeAdapter = (JsonTypeAdapter<T>)new SqlDateTypeAdapter();
                }
                else {
                    sqlDateTypeAdapter = null;
                }
                return sqlDateTypeAdapter;
            }
        };
    }

    public final DateFormat dateFormat;

    public SqlDateTypeAdapter() {
        // SimpleDateFormat uses the default locale and time zone, so month names and the parsed
        // instant follow the device's settings.
        this.dateFormat = new SimpleDateFormat("MMM d, yyyy");
    }

    @Override public final void write(final JsonWriter jsonWriter, final Date date) throws IOException {
        // DateFormat is not thread-safe.
        synchronized (this) {
            // Only the date part is written, so a time of day in the value is lost.
            jsonWriter.value(date == null ? null : this.dateFormat.format(date));
        }
    }

    @Override public final Date read(final JsonReader jsonReader) throws IOException {
        Date date;
        // Takes the same lock as write, so a read and a write never use the formatter at once.
        synchronized (this) {
            if (jsonReader.peek() == JsonToken.NULL) {
                jsonReader.nextNull();
                date = null;
            } else {
                try {
                    // Unparseable text raises ParseException, which is rethrown as
                    // JsonSyntaxException. A parsed value has no time of day, so it falls at
                    // midnight in the default time zone.
                    long time = this.dateFormat.parse(jsonReader.nextString()).getTime();
                    date = new Date(time);
                } catch (ParseException e) {
                    throw new JsonSyntaxException(e);
                }
            }
        }
        return date;
    }
}
