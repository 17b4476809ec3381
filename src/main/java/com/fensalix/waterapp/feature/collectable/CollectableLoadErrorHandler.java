package com.fensalix.waterapp.feature.collectable;

import app.core.AppLogger;
import app.core.ValueConsumer;

/**
 * Logs a failed collectable location or atlas load; nothing else happens.
 */
public final class CollectableLoadErrorHandler implements ValueConsumer {
  public static final CollectableLoadErrorHandler INSTANCE = new CollectableLoadErrorHandler();

  @Override
  public void accept(Object value) {
    Throwable error = (Throwable) value;
    AppLogger.logger.error(error);
  }
}
