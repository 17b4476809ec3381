/*
 * Holds one location: numeric gid, premium and unlock flags, a text prefix, banner and collectable
 * colors kept as hex strings without a leading '#', a seen flag and an image scale. Getters build
 * string-resource keys from the gid and parse the stored color strings into ARGB ints, with
 * fallbacks when a color is absent. The static Companion supplies the two built-in locations and
 * copies a LocationRestModel into a new entity. Seen, unlocked and imageScale are not part of that
 * copy, so a converted entity starts with false, false and 4.
 */
package com.fensalix.waterapp.data.db.entity;

import android.graphics.Color;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fensalix.waterapp.api.model.LocationRestModel;

import java.util.List;

import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class LocationEntity {

    private long gid;

    private boolean isPremiumRequired;

    /**
     * The constructor does not assign this field, so it stays null until setPrefix runs;
     * populateDefaults and from both set it.
     */
    @NonNull
    public String prefix;

    /**
     * Stored as bare hex such as "333333"; the Int getters prepend '#' before parsing, so a value
     * that already has '#' would not parse.
     */
    @Nullable
    private String bannerColor;

    @Nullable
    private String bannerBackgroundColor;

    @Nullable
    private String collectableBackgroundColor;

    private boolean isSeen;

    private boolean isUnlocked;

    /**
     * Starts at 4 for every new entity; neither populateDefaults nor from changes it.
     */
    private int imageScale = 4;

    public final long getGid() {
        return gid;
    }

    public final void setGid(long gid) {
        this.gid = gid;
    }

    public final boolean isPremiumRequired() {
        return isPremiumRequired;
    }

    public final void setPremiumRequired(boolean premiumRequired) {
        isPremiumRequired = premiumRequired;
    }

    @NonNull
    public final String getPrefix() {
        return prefix;
    }

    public final void setPrefix(@NonNull String prefix) {
        this.prefix = prefix;
    }

    @Nullable
    public final String getBannerColor() {
        return bannerColor;
    }

    public final void setBannerColor(@Nullable String bannerColor) {
        this.bannerColor = bannerColor;
    }

    @Nullable
    public final String getBannerBackgroundColor() {
        return bannerBackgroundColor;
    }

    public final void setBannerBackgroundColor(@Nullable String bannerBackgroundColor) {
        this.bannerBackgroundColor = bannerBackgroundColor;
    }

    @Nullable
    public final String getCollectableBackgroundColor() {
        return collectableBackgroundColor;
    }

    public final void setCollectableBackgroundColor(@Nullable String collectableBackgroundColor) {
        this.collectableBackgroundColor = collectableBackgroundColor;
    }

    public final boolean isSeen() {
        return isSeen;
    }

    public final void setSeen(boolean seen) {
        isSeen = seen;
    }

    public final boolean isUnlocked() {
        return isUnlocked;
    }

    public final void setUnlocked(boolean unlocked) {
        isUnlocked = unlocked;
    }

    public final int getImageScale() {
        return imageScale;
    }

    public final void setImageScale(int imageScale) {
        this.imageScale = imageScale;
    }

    @NonNull
    public final String getNameStringKey() {
        // Delegates to the Companion so a key can be built from a gid without an entity; gid 2
        // gives "location_2_name".
        return Companion.getLocationNameStringKey(gid);
    }

    @NonNull
    public final String getDescriptionStringKey() {
        // Same pattern as the name key; gid 2 gives "location_2_description".
        return new StringBuilder("location_").append(gid).append("_description").toString();
    }

    @ColorInt
    public final int getBannerColorInt() {
        // Null falls back to white; otherwise "333333" becomes "#333333" before parsing.
        // Color.parseColor throws IllegalArgumentException for a string it cannot read.
        return bannerColor != null ? Color.parseColor(new StringBuilder().append('#').append(bannerColor).toString()) : Color.WHITE;
    }

    @ColorInt
    public final int getBannerBackgroundColorInt() {
        // The fallback #2C94C7 equals the value stored for the built-in default location, so a
        // missing color looks like that location.
        return bannerBackgroundColor != null ? Color.parseColor(new StringBuilder().append('#').append(bannerBackgroundColor).toString()) : Color.parseColor("#2C94C7");
    }

    @ColorInt
    @Nullable
    public final Integer getCollectableBackgroundColorInt() {
        // Returns a boxed Integer so callers can tell "no collectable background" (null) apart
        // from any real color.
        return collectableBackgroundColor != null ? Color.parseColor(new StringBuilder().append('#').append(collectableBackgroundColor).toString()) : null;
    }

    public static final class Companion {

        @NonNull
        public final String getLocationNameStringKey(long gid) {
            return new StringBuilder("location_").append(gid).append("_name").toString();
        }

        @NonNull
        public final List<LocationEntity> populateDefaults() {
            // Builds fresh entities on every call: gid 1 "default" and gid 2 "suntown", both
            // unlocked and free. Only suntown sets a collectable background color.
            LocationEntity[] entities = new LocationEntity[2];
            LocationEntity defaultLocation = new LocationEntity();
            defaultLocation.setGid(1L);
            defaultLocation.setPrefix("default");
            defaultLocation.setUnlocked(true);
            defaultLocation.setPremiumRequired(false);
            defaultLocation.setBannerColor("FFFFFF");
            defaultLocation.setBannerBackgroundColor("2C94C7");
            entities[0] = defaultLocation;
            LocationEntity suntown = new LocationEntity();
            suntown.setGid(2L);
            suntown.setPrefix("suntown");
            suntown.setUnlocked(true);
            suntown.setPremiumRequired(false);
            suntown.setBannerColor("333333");
            suntown.setBannerBackgroundColor("FFE194");
            suntown.setCollectableBackgroundColor("EAD7A6");
            entities[1] = suntown;
            // Index 0 is the default location and index 1 is suntown; ChestFragment reads index 1
            // for its onboarding sample.
            return ArraysKt.asList(entities);
        }

        @NonNull
        public final LocationEntity from(@NonNull LocationRestModel location) {
            // Copies only the fields the REST model carries; isSeen and isUnlocked stay false and
            // imageScale stays 4.
            LocationEntity entity = new LocationEntity();
            entity.setGid(location.getGid());
            entity.setPremiumRequired(location.getPremiumRequired());
            entity.setPrefix(location.getPrefix());
            entity.setBannerColor(location.getBannerColor());
            entity.setBannerBackgroundColor(location.getBannerBackgroundColor());
            entity.setCollectableBackgroundColor(location.getCollectableBackgroundColor());
            return entity;
        }

        private Companion() {
        }

        /**
         * Kotlin-style synthetic constructor that delegates to the private one; the static field
         * below is created through it with a null marker.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public LocationEntity() {

    }

    public static final Companion Companion = new Companion(null);

}
