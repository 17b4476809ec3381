/*
 * Logs any error from a location card's atlas load through Timber; CollectableCardView passes
 * INSTANCE as the error callback.
 */
package com.fensalix.waterapp.feature.collectable;

import io.reactivex.functions.Consumer;
import timber.log.Timber;

public final class LocationLoadErrorHandler implements Consumer {
  public static final LocationLoadErrorHandler INSTANCE = new LocationLoadErrorHandler();

  @Override
  public void accept(Object value) {
    Throwable error = (Throwable) value;
    Timber.e(error);
  }
}
