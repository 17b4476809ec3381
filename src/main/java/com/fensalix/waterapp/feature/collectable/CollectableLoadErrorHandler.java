/*
 * Logs any error from a collectable card's location and atlas load through Timber;
 * CollectableCardView passes INSTANCE as the error callback.
 */
package com.fensalix.waterapp.feature.collectable;

import io.reactivex.functions.Consumer;
import timber.log.Timber;

public final class CollectableLoadErrorHandler implements Consumer {
  public static final CollectableLoadErrorHandler INSTANCE = new CollectableLoadErrorHandler();

  @Override
  public void accept(Object value) {
    Throwable error = (Throwable) value;
    Timber.e(error);
  }
}
