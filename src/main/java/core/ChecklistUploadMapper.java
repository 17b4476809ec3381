/*
 * Merges upload results into the local checklists: each pair holds a local entity first and the
 * server's copy second.
 */
package core;

import com.fensalix.waterapp.data.db.entity.ChecklistEntity;
import com.fensalix.waterapp.feature.sync.DataSyncService;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.Function;
import kotlin.Pair;

/**
 * Gives each uploaded checklist the server id the server answered with.
 */
public final class ChecklistUploadMapper<T, R> implements Function<List<Pair<ChecklistEntity, ChecklistEntity>>, List<ChecklistEntity>> {
   public final DataSyncService service;

   public ChecklistUploadMapper(DataSyncService service) {
      this.service = service;
   }

   @Override
   public List<ChecklistEntity> apply(List<Pair<ChecklistEntity, ChecklistEntity>> results) {
      List<ChecklistEntity> uploaded = new ArrayList<>();
      for (Pair<ChecklistEntity, ChecklistEntity> result : results) {
         // Changes the local entity in place, so the caller's objects get the server id too; the
         // rest of the local data stays as it was.
         result.getFirst().setServerId(result.getSecond().getServerId());
         uploaded.add(result.getFirst());
      }
      // The output has the same order and size as the input, and an empty input gives an empty
      // list.
      return uploaded;
   }
}
