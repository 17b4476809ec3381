/*
 * Applies a pulled tag payload to the local database as a step in an RxJava chain. It stores the
 * server's last-updated time in the shared syncTime holder and stamps that time on each tag. It
 * then updates tags already found in localTags by server id, inserts tags that are new and not
 * deleted, and emits the time as a Single.
 */
package app.core;

import com.fensalix.waterapp.api.model.TagsRestModel;
import com.fensalix.waterapp.data.db.entity.TagEntity;
import com.fensalix.waterapp.feature.sync.DataSyncService;

import java.util.Map;

import org.joda.time.DateTime;

import io.reactivex.Single;
import io.reactivex.functions.Function;
import timber.log.Timber;
import kotlin.jvm.internal.Ref;

public final class TagPullMapper<T, R> implements Function {
    public final DataSyncService syncService;
    public final Ref.LongRef syncTime;
    public final Map localTags;

    @Override
    public Object apply(Object obj) {
        TagsRestModel tagsRestModel = (TagsRestModel) obj;
        if (tagsRestModel != null) {
            Ref.LongRef lastSync = this.syncTime;
            // Writing into the shared holder lets whoever owns the LongRef see the new sync time
            // after this step runs.
            lastSync.element = tagsRestModel.getLastUpdatedAt().getMillis();
            for (TagEntity tagEntity : tagsRestModel.getTags()) {
                tagEntity.setSyncTime(new DateTime(lastSync.element));
                Timber.tag("SYNC-data").d("pull tag (" + tagEntity + ")");
                Map map = this.localTags;
                Object serverId = tagEntity.getServerId();
                // The lookup uses the server id, so localTags must be keyed by server id for an
                // update to find its match.
                TagEntity localTag = (TagEntity) map.get(serverId);
                if (localTag != null) {
                    // Known on this device: keep the local id and update
                    tagEntity.setId(localTag.getId());
                    DataSyncService dataSyncService = this.syncService;
                    ((TagRoomDao) dataSyncService.getDatabase().tagDao()).updateTag(tagEntity);
                } else {
                    DataSyncService dataSyncService2 = this.syncService;
                    // A tag that is deleted and was never stored locally is skipped rather than
                    // inserted.
                    if (!tagEntity.isDeleted()) {
                        ((TagRoomDao) dataSyncService2.getDatabase().tagDao()).insertTag(tagEntity);
                    }
                }
            }
            // With an empty tag list nothing is written, but the sync time is still recorded and
            // emitted.
            return Single.just(lastSync.element);
        }
        // A null payload ends in an exception instead of a result.
        Intrinsics.throwParameterIsNullException("it");
        throw null;
    }

    public TagPullMapper(DataSyncService dataSyncService, Ref.LongRef syncTime, Map map) {
        this.syncService = dataSyncService;
        this.syncTime = syncTime;
        this.localTags = map;
    }
}
