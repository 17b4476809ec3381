/*
 * Maps each emitted water amount to a lookup in the sync service's database: it rejects a null
 * item, otherwise ignores the item, and returns the row found by gid 2.
 */
package app.core;

import com.fensalix.waterapp.api.model.WaterAmountRestModel;
import com.fensalix.waterapp.feature.sync.ResourceSyncService;
import io.reactivex.functions.Function;

public final class ResourceSyncMapper<T, R> implements Function {

  /**
   * The service.
   */
  public final ResourceSyncService service;

  @Override
  public Object apply(Object obj) {
    if ((WaterAmountRestModel) obj == null) {
      Intrinsics.throwParameterIsNullException("it");
      throw null;
    }
    return this.service.getDatabase().characterDao().findByGid(2L);
  }

  public ResourceSyncMapper(ResourceSyncService service) {
    this.service = service;
  }

}
