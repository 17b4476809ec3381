/*
 * Base class for premium screens: it inflates a fixed layout, keeps a lazily filled map from view
 * id to child View, and times feature cards. featureTimer gathers (time, feature index) pairs
 * while the screen is visible. onStop closes the last interval, credits each gap to the feature of
 * the earlier entry, logs the per-feature seconds as one analytics event, and then empties the
 * log. onDestroyView clears the view cache through onViewDestroyed, so later lookups search the
 * next hierarchy.
 */
package com.fensalix.waterapp.feature.payment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fensalix.waterapp.app.mvvm.BaseFragment;

import java.util.ArrayList;
import java.util.HashMap;

import app.core.CompositeAnalyticsTool;
import app.core.EventParams.FeatureCardWatchDuration;
import app.core.Intrinsics;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;

public abstract class BasePremiumFragment extends BaseFragment {
    public static final int DEFAULT_INDEX = 0;
    /**
     * Its switchLogs holds (timestamp, feature index) pairs. Timestamps are treated as
     * milliseconds, because onStop divides each gap by 1000.
     */
    public final FeatureCardWatchDuration featureTimer = new FeatureCardWatchDuration(null, 1);
    /**
     * Maps a view id to the View found in the current hierarchy. It is created on first lookup and
     * cleared when the view is destroyed.
     */
    public HashMap viewCache;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup container, @Nullable Bundle savedState) {
        if (layoutInflater != null) {
            // attachToRoot is false: container only supplies layout params, and the fragment
            // attaches the returned view itself.
            return layoutInflater.inflate(2131558509, container, false);
        }
        Intrinsics.throwParameterIsNullException("inflater");
        throw null;
    }

    @Override
    public void onStop() {
        super.onStop();
        FeatureCardWatchDuration featureTimer = this.featureTimer;
        CompositeAnalyticsTool logger = getAnalyticsTools();
        if (logger == null) {
            Intrinsics.throwParameterIsNullException("logger");
            throw null;
        }
        // Closes the open interval with a -1 entry. An entry's index is only used when a later
        // entry follows it, as "previous".
        featureTimer.recordSwitch(-1);
        // Seconds spent per feature, in the order of the bundle keys below
        Float[] featureSeconds = {Float.valueOf(0.0f), Float.valueOf(0.0f), Float.valueOf(0.0f), Float.valueOf(0.0f), Float.valueOf(0.0f)};
        int index = 0;
        // Worked example: for (1000,0), (4500,2), (6000,-1), feature 0 gets 3.5 s and feature 2
        // gets 1.5 s. The other slots stay 0, and the first entry alone adds nothing.
        for (Object item : featureTimer.switchLogs) {
            int index2 = index + 1;
            // The counter can only be negative after int overflow, which throws here.
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            Pair current = (Pair) item;
            if (index > 0) {
                ArrayList<Pair<Long, Integer>> logs = featureTimer.switchLogs;
                Object previousItem = logs.get(index - 1);
                Intrinsics.checkExpressionValueIsNotNull(previousItem, "switchLogs[index - 1]");
                Pair previous = (Pair) previousItem;
                int intValue = ((Number) previous.getSecond()).intValue();
                // A previous index outside 0..4 would throw ArrayIndexOutOfBoundsException.
                featureSeconds[((Number) previous.getSecond()).intValue()] = Float.valueOf(featureSeconds[intValue].floatValue() + ((((Number) current.getFirst()).longValue() - ((Number) previous.getFirst()).longValue()) / 1000.0f));
            }
            index = index2;
        }
        // Emptying the log means the next stop sums only entries recorded after this one.
        featureTimer.switchLogs.clear();
        String eventName = featureTimer.name;
        Bundle data = new Bundle();
        // The int cast truncates, so 3.5 s is reported as 3 and anything under a second as 0.
        data.putInt("feature_repeat", (int) featureSeconds[0].floatValue());
        data.putInt("feature_sync", (int) featureSeconds[1].floatValue());
        data.putInt("feature_tag", (int) featureSeconds[2].floatValue());
        data.putInt("feature_memo", (int) featureSeconds[3].floatValue());
        data.putInt("feature_theme", (int) featureSeconds[4].floatValue());
        logger.logEvent(eventName, data);
    }

    @Override
    public void onViewDestroyed() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * A hit is served from the map. A miss searches getView() and stores the result, even a null.
     * A stored null still counts as a miss, so it is searched again next time. Before a view
     * exists the method returns null and caches nothing.
     */
    public View findCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view == null) {
            View view2 = getView();
            if (view2 == null) {
                return null;
            }
            view = view2.findViewById(i);
            this.viewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        onViewDestroyed();
    }
}
