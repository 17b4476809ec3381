package app.core;

import com.fensalix.waterapp.api.model.TagsRestModel;
import com.fensalix.waterapp.data.db.entity.TagEntity;
import com.fensalix.waterapp.feature.sync.DataSyncService;

import java.util.Map;

import org.joda.time.DateTime;

import app.core.gx4;
import app.core.ll4;
import app.core.pv4;
import app.core.tk4;

/**
 * Applies one pulled tag batch. It stores the server's last-updated time in the shared holder,
 * stamps each tag with it, updates tags already known locally by server id and inserts new ones.
 */
public final class TagPullMapper<T, R> implements ll4 {
    public final DataSyncService syncService;
    public final LongHolder syncTime;
    public final Map localTags;

    @Override
    public Object apply(Object obj) {
        TagsRestModel tagsRestModel = (TagsRestModel) obj;
        if (tagsRestModel != null) {
            LongHolder lastSync = this.syncTime;
            // Written into the shared holder so the caller sees the new sync point after the batch
            // is applied.
            lastSync.value = tagsRestModel.getLastUpdatedAt().toMillis();
            for (TagEntity tagEntity : tagsRestModel.getTags()) {
                tagEntity.setSyncTime(new DateTime(lastSync.value));
                AppLogger.forTag("SYNC-data").log("pull tag (" + tagEntity + ")");
                Map map = this.localTags;
                Object serverId = tagEntity.getServerId();
                // localTags is keyed by server id, not by the local row id.
                TagEntity localTag = (TagEntity) map.get(serverId);
                if (localTag != null) {
                    // Known on this device: keep the local id and update
                    tagEntity.setId(localTag.getId());
                    DataSyncService dataSyncService = this.syncService;
                    gx4[] properties = DataSyncService.propertyRefs;
                    ((TagRoomDao) dataSyncService.getDatabase3().tagDao()).updateTag(tagEntity);
                } else {
                    DataSyncService dataSyncService2 = this.syncService;
                    // A tag deleted on the server with no local copy is skipped rather than
                    // inserted.
                    if (!tagEntity.isDeleted()) {
                        gx4[] properties2 = DataSyncService.propertyRefs;
                        ((TagRoomDao) dataSyncService2.getDatabase3().tagDao()).insertTag(tagEntity);
                    }
                }
            }
            // The result is built from the batch's last-updated time.
            return tk4.j(lastSync.value);
        }
        // A null batch is reported under the name "it" and throws.
        pv4.h("it");
        throw null;
    }

    public TagPullMapper(DataSyncService dataSyncService, LongHolder syncTime, Map map) {
        this.syncService = dataSyncService;
        this.syncTime = syncTime;
        this.localTags = map;
    }
}
