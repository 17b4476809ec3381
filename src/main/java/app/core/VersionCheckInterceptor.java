package app.core;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import com.fensalix.waterapp.app.VersionChecker;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Set;

/**
 * Blocks every request whose URL lacks "constants" once the stored settings mark this build as
 * deprecated. Constants requests always pass, so the settings can still be fetched.
 */
public final class VersionCheckInterceptor implements Interceptor {
    public final PreferenceManager preferenceManager;
    public final Lazy<BroadcastManager> broadcastManager;

    public VersionCheckInterceptor(Context context) {
        preferenceManager = new PreferenceManager(context);
        broadcastManager = KotlinUtils.lazy(new BroadcastManagerProvider(context));
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        // The chain must be an InterceptorChain; any other implementation throws
        // ClassCastException here.
        InterceptorChain realChain = (InterceptorChain) chain;
        String url = realChain.request.url.urlString;
        // pass through constants request
        if (!TextUtils2.contains(url, "constants", false, 2)) {
            // A false result means the request must not proceed.
            boolean needUpdate = shouldUpdate();
            if (!needUpdate) {
                // broadcast the update dialog action to the local receivers whose filters match
                BroadcastManager manager = broadcastManager.getValue();
                Intent intent = new Intent("action_show_update_dialog");
                ArrayList<BroadcastManager.ReceiverRecord> receivers = null;
                // Receiver records and the pending queue are only read and changed under the
                // manager lock.
                synchronized (manager.lock) {
                    String action = intent.getAction();
                    String type = intent.resolveTypeIfNeeded(manager.appContext.getContentResolver());
                    Uri data = intent.getData();
                    String scheme = intent.getScheme();
                    Set<String> categories = intent.getCategories();
                    boolean debug = (intent.getFlags() & Intent.FLAG_DEBUG_LOG_RESOLUTION) != 0;
                    if (debug) {
                        Log.v("LocalBroadcastManager",
                                "Resolving type " + type + " scheme " + scheme + " of intent " + intent);
                    }
                    ArrayList<BroadcastManager.ReceiverRecord> entries = manager.actions.get(intent.getAction());
                    if (entries != null) {
                        if (debug) {
                            Log.v("LocalBroadcastManager", "Action list: " + entries);
                        }
                        for (int i = 0; i < entries.size(); i++) {
                            BroadcastManager.ReceiverRecord receiver = entries.get(i);
                            if (debug) {
                                Log.v("LocalBroadcastManager", "Matching against filter " + receiver.filter);
                            }
                            // A receiver already collected for this intent is skipped, so it is
                            // queued at most once.
                            if (receiver.broadcasting) {
                                if (debug) {
                                    Log.v("LocalBroadcastManager", "  Filter's target already added");
                                }
                            } else {
                                int match = receiver.filter.match(action, type, scheme, data, categories,
                                        "LocalBroadcastManager");
                                if (match >= 0) {
                                    if (debug) {
                                        Log.v("LocalBroadcastManager",
                                                "  Filter matched!  match=0x" + Integer.toHexString(match));
                                    }
                                    if (receivers == null) {
                                        receivers = new ArrayList<>();
                                    }
                                    receivers.add(receiver);
                                    receiver.broadcasting = true;
                                } else if (debug) {
                                    String reason;
                                    switch (match) {
                                        case IntentFilter.NO_MATCH_CATEGORY:
                                            reason = "category";
                                            break;
                                        case IntentFilter.NO_MATCH_ACTION:
                                            reason = "action";
                                            break;
                                        case IntentFilter.NO_MATCH_DATA:
                                            reason = "data";
                                            break;
                                        case IntentFilter.NO_MATCH_TYPE:
                                            reason = "type";
                                            break;
                                        default:
                                            reason = "unknown reason";
                                            break;
                                    }
                                    Log.v("LocalBroadcastManager", "  Filter did not match: " + reason);
                                }
                            }
                        }
                        // The broadcasting marks are cleared before queueing so that later
                        // broadcasts can match these receivers again.
                        if (receivers != null) {
                            for (int i = 0; i < receivers.size(); i++) {
                                receivers.get(i).broadcasting = false;
                            }
                            manager.pendingBroadcasts.add(new BroadcastManager.BroadcastRecord(intent, receivers));
                            // message 1 delivers the pending broadcasts
                            if (!manager.handler.hasMessages(1)) {
                                manager.handler.sendEmptyMessage(1);
                            }
                        }
                    }
                }
                // Thrown after queueing, so the dialog broadcast still goes out even though this
                // call fails.
                throw new VersionChecker.InvalidClientVersionException();
            }
        }

        return realChain.proceed(realChain.request);
    }

    /**
     * Returns false only when android_deprecated_build parses to 72 or more and the deprecation
     * timestamp is unparsable or not later than now. The defaults give true: build "0" is below
     * 72, and Long.MAX_VALUE is never reached. Example: build 80 with timestamp 1000 returns
     * false.
     */
    private boolean shouldUpdate() {
        // devices below the minimum sdk version are never asked to update
        String minSdkVersion = preferenceManager.getString("android_min_sdk_version", "21");
        if (minSdkVersion == null) {
            throw new NullPointerException();
        }
        // A non-numeric minimum sdk value throws NumberFormatException.
        if (Build.VERSION.SDK_INT < Integer.parseInt(minSdkVersion)) {
            return true;
        }

        // check deprecated build version
        String deprecatedBuildValue = preferenceManager.getString("android_deprecated_build", "0");
        // A missing or non-numeric build value lets the request through.
        if (deprecatedBuildValue == null) {
            return true;
        }
        Integer deprecatedBuild = TextUtils2.toIntOrNull(deprecatedBuildValue);
        if (deprecatedBuild == null) {
            return true;
        }
        String deprecatedTimestampValue = preferenceManager.getString("android_deprecated_timestamp", String.valueOf(Long.MAX_VALUE));
        Long deprecatedTimestamp = deprecatedTimestampValue != null ? TextUtils2.toLongOrNull(deprecatedTimestampValue, 10) : null;
        return !(72 <= deprecatedBuild && (deprecatedTimestamp == null || deprecatedTimestamp <= System.currentTimeMillis()));
    }
}
