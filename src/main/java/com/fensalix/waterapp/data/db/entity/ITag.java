/*
 * Defines the contract for a tag record: nullable local and server ids, a name, a numeric color
 * id, a deleted flag, and nullable modified and sync times. DefaultImpls turns the stored color id
 * into a TagColor. Companion builds three ready-made tags: an unset placeholder and the default
 * Personal and Work tags.
 */
package com.fensalix.waterapp.data.db.entity;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fensalix.waterapp.R;

import java.util.Iterator;

import app.core.TagColor;

import org.joda.time.DateTime;

public interface ITag {

    @NonNull
    TagColor getTagColor();

    @Nullable
    Long getId();

    void setId(@Nullable Long id);

    @Nullable
    Long getServerId();

    void setServerId(@Nullable Long serverId);

    @NonNull
    String getName();

    void setName(@NonNull String name);

    /**
     * Raw key that DefaultImpls.getTagColor matches against the id of each TagColor entry.
     */
    long getColorId();

    void setColorId(long colorId);

    boolean isDeleted();

    void setDeleted(boolean deleted);

    @Nullable
    DateTime getModifiedTime();

    void setModifiedTime(@Nullable DateTime modifiedTime);

    @Nullable
    DateTime getSyncTime();

    void setSyncTime(@Nullable DateTime syncTime);

    final class DefaultImpls {

        @NonNull
        public static TagColor getTagColor(ITag tag) {
            long colorId = tag.getColorId();
            Iterator<TagColor> iterator = TagColor.VALUES.iterator();
            TagColor match = null;
            // Linear scan that stops at the first entry whose id equals the stored color id, so if
            // two entries shared an id the earlier one in VALUES wins.
            while (iterator.hasNext()) {
                TagColor color = iterator.next();
                if (color.id == colorId) {
                    match = color;
                    break;
                }
            }
            // Unknown color ids fall back to the default color
            return match != null ? match : TagColor.DEFAULT;
        }
    }

    /**
     * Zero is also the value getUnsetTag passes in its first two TagEntity arguments.
     */
    long UNSET_TAG_ID = 0L;

    @NonNull
    String DEFAULT_TAG_NAME_PERSONAL = "Personal";

    @NonNull
    String DEFAULT_TAG_NAME_WORK = "Work";

    Companion COMPANION = Companion.INSTANCE;
    /**
     * Singleton holder reached through COMPANION or INSTANCE; it repeats the interface constants
     * as static fields and builds the ready-made tags.
     */
    final class Companion {

        public static final long UNSET_TAG_ID = 0L;

        @NonNull
        public static final String DEFAULT_TAG_NAME_PERSONAL = "Personal";
        @NonNull
        public static final String DEFAULT_TAG_NAME_WORK = "Work";

        public static final Companion INSTANCE = new Companion();

        private Companion() {}

        @NonNull
        public final Tag getUnsetTag(@NonNull Context context) {
            // The unset tag takes its display name from a string resource, so its text follows the
            // device locale, and it uses the default color.
            return new Tag(new TagEntity(
                    0L,
                    0L,
                    context.getString(R.string.tag_unset),
                    TagColor.DEFAULT.id,
                    false,
                    null,
                    null,
                    112,
                    null));
        }

        @NonNull
        public final Tag createPersonalTag(@NonNull Context context) {
            // Unlike the unset tag, the name is the fixed English constant rather than a resource.
            // This tag passes -1 in the second argument where the Work tag passes -2, so the two
            // defaults never share that value.
            return new Tag(new TagEntity(
                    null,
                    -1L,
                    Companion.DEFAULT_TAG_NAME_PERSONAL,
                    TagColor.PERSONAL.id,
                    false,
                    null,
                    null,
                    113,
                    null));
        }

        @NonNull
        public final Tag createWorkTag(@NonNull Context context) {
            return new Tag(new TagEntity(
                    null,
                    -2L,
                    Companion.DEFAULT_TAG_NAME_WORK,
                    TagColor.WORK.id,
                    false,
                    null,
                    null,
                    113,
                    null));
        }
    }
}
