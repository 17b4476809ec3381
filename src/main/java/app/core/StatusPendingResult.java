/*
 * Pending result whose result is the Status itself.
 */
package app.core;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

public class StatusPendingResult extends BasePendingResult {

  public StatusPendingResult(ApiClientBase apiClientBase) {
    super(apiClientBase);
  }

  /**
   * For a failure status, the status object passed in is the one returned as the result.
   */
  @Override
  public BaseResult b(final Status status) {
    return status;
  }
}
