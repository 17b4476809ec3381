/*
 * Access to the tag table. Writes insert, update, mark deleted by id and record sync results.
 * Reads come as one-shot Single or Maybe queries, or as a LiveData list that is observed.
 */
package app.core;

import androidx.lifecycle.LiveData;

import com.fensalix.waterapp.data.db.entity.Tag;
import com.fensalix.waterapp.data.db.entity.TagEntity;

import java.util.List;

import io.reactivex.Maybe;
import io.reactivex.Single;

/**
 * Data access for the tag table.
 */
public interface TagDao {
    long insertTag(TagEntity tag);

    void updateTag(TagEntity tag);

    void markTagDeleted(long id);

    void updateSyncState(long id, long serverId, long syncTime);

    Single<List<TagEntity>> loadAllTags();

    Single<List<Tag>> loadActiveTags();

    Single<Tag> loadTagById(long id);

    Maybe<Tag> loadTagObservable(long id);

    LiveData<List<Tag>> observeActiveTags();
}
