/*
 * OkHttp interceptor that blocks requests from a client version that remote preferences mark as
 * outdated. For each request except those whose URL contains "constants", it checks the stored
 * minimum SDK, deprecated build and deprecation timestamp. If the check fails, it broadcasts
 * "action_show_update_dialog" locally and throws InvalidClientVersionException instead of sending
 * the request.
 */
package app.core;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.fensalix.waterapp.app.InvalidClientVersionException;

import java.io.IOException;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.text.StringsKt;
import okhttp3.Interceptor;
import okhttp3.Response;

public final class VersionCheckInterceptor implements Interceptor {
    public final PreferenceManager preferenceManager;
    public final Lazy<LocalBroadcastManager> broadcastManager;

    public VersionCheckInterceptor(Context context) {
        preferenceManager = new PreferenceManager(context);
        // Kotlin's default lazy is synchronized, so the broadcast manager is looked up once, on
        // the first blocked request.
        broadcastManager = LazyKt.lazy(new BroadcastManagerProvider(context));
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        // The match is case-sensitive and can fall anywhere in the full URL, query included.
        String url = chain.request().url().toString();
        // pass through constants request
        if (!StringsKt.contains(url, "constants", false)) {
            boolean needUpdate = shouldUpdate();
            // A false result means the build is outdated; the request never reaches the network.
            if (!needUpdate) {
                // broadcast the update dialog action to the local receivers whose filters match
                broadcastManager.getValue().sendBroadcast(new Intent("action_show_update_dialog"));
                // Thrown after the broadcast so the dialog is requested even though the call
                // fails.
                throw new InvalidClientVersionException();
            }
        }

        return chain.proceed(chain.request());
    }

    /**
     * Returns true when the request may proceed. Defaults "21", "0" and Long.MAX_VALUE let
     * requests through when nothing is stored.
     */
    private boolean shouldUpdate() {
        // devices below the minimum sdk version are never asked to update
        String minSdkVersion = preferenceManager.getString("android_min_sdk_version", "21");
        if (minSdkVersion == null) {
            throw new NullPointerException();
        }
        // A value that is not numeric makes parseInt throw NumberFormatException from the
        // interceptor.
        if (Build.VERSION.SDK_INT < Integer.parseInt(minSdkVersion)) {
            return true;
        }

        // check deprecated build version
        String deprecatedBuildValue = preferenceManager.getString("android_deprecated_build", "0");
        if (deprecatedBuildValue == null) {
            return true;
        }
        // A stored build that is not a number lets requests through rather than blocking them.
        Integer deprecatedBuild = StringsKt.toIntOrNull(deprecatedBuildValue);
        if (deprecatedBuild == null) {
            return true;
        }
        String deprecatedTimestampValue = preferenceManager.getString("android_deprecated_timestamp", String.valueOf(Long.MAX_VALUE));
        // A timestamp that is missing or not numeric becomes null, which the final test treats as
        // already reached.
        Long deprecatedTimestamp = deprecatedTimestampValue != null ? StringsKt.toLongOrNull(deprecatedTimestampValue, 10) : null;
        // Blocks only when the deprecated build is at least 72 and its time has come: build 80
        // with timestamp 0 gives false and blocks; build 80 with the default Long.MAX_VALUE, or
        // build 0, gives true.
        return !(72 <= deprecatedBuild && (deprecatedTimestamp == null || deprecatedTimestamp <= System.currentTimeMillis()));
    }
}
