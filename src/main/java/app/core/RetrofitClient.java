/*
 * Builds one OkHttp client carrying the auth and version-check interceptors, and one Gson with
 * adapters for Joda DateTime and task repeating patterns. Both are shared by two Retrofit
 * instances, one for the REST API and one for the CDN's game data. Base URLs come from system
 * properties with built-in defaults, read once when the constructor runs. Both instances turn
 * calls into RxJava 2 types.
 */
package app.core;

import android.content.Context;

import com.fensalix.waterapp.feature.task.TaskRepeatingPattern;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import org.joda.time.DateTime;

import java.io.IOException;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds the REST and CDN clients; their base URLs are the settings waterdo.api.url and waterdo.cdn.url.
 */
public final class RetrofitClient {
    /**
     * Read once in the constructor. Retrofit needs a base URL that ends in a slash, as both
     * defaults do.
     */
    public static final String KEY_API_URL = "waterdo.api.url";
    public static final String KEY_CDN_URL = "waterdo.cdn.url";
    public static final String DEFAULT_API_URL = "http://localhost:8080/api/";
    public static final String DEFAULT_CDN_URL = "http://localhost:8080/cdn/";

    public final Api api;
    /**
     * restApi, userApi and configApi are the same object as api, so all four share one base URL
     * and one client.
     */
    public final Api restApi;
    public final Api userApi;
    public final Api configApi;
    public final GameDataService cdnApi;

    public RetrofitClient(Context context) {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new AuthInterceptor(context))
                .addInterceptor(new VersionCheckInterceptor(context))
                .build();
        // nullSafe wraps each adapter, so a JSON null reads as a null field and a null field
        // writes null, and the adapters below never see null.
        Gson gson = new GsonBuilder().registerTypeAdapter(DateTime.class, new DateTimeAdapter().nullSafe())
                .registerTypeAdapter(TaskRepeatingPattern.class, new RepeatingPatternAdapter().nullSafe()).create();
        api = build(client, gson, System.getProperty(KEY_API_URL, DEFAULT_API_URL)).create(Api.class);
        restApi = api;
        userApi = api;
        configApi = api;
        cdnApi = build(client, gson, System.getProperty(KEY_CDN_URL, DEFAULT_CDN_URL)).create(GameDataService.class);
    }

    private static Retrofit build(OkHttpClient client, Gson gson, String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    /**
     * Writes a Joda DateTime as an ISO-8601 string and reads it back.
     */
    public static final class DateTimeAdapter extends TypeAdapter<DateTime> {
        @Override
        public void write(JsonWriter out, DateTime value) throws IOException {
            // toString gives ISO-8601 with the zone offset, the form DateTime.parse accepts in
            // read.
            out.value(value.toString());
        }

        @Override
        public DateTime read(JsonReader in) throws IOException {
            return DateTime.parse(in.nextString());
        }
    }

    /**
     * Writes a task's repeating pattern as the int the server keeps, and reads it back.
     */
    public static final class RepeatingPatternAdapter extends TypeAdapter<TaskRepeatingPattern> {
        @Override
        public void write(JsonWriter out, TaskRepeatingPattern value) throws IOException {
            // The pattern travels as the single int that encode produces.
            out.value(value.encode());
        }

        @Override
        public TaskRepeatingPattern read(JsonReader in) throws IOException {
            // The inverse of write: decode turns the int back into a pattern.
            return TaskRepeatingPattern.Companion.decode(in.nextInt());
        }
    }
}
