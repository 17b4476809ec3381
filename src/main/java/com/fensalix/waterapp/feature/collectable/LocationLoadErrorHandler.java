package com.fensalix.waterapp.feature.collectable;

import app.core.AppLogger;
import io.reactivex.functions.Consumer;

/**
 * Logs a failed location atlas load; the map view is left unchanged.
 */
public final class LocationLoadErrorHandler implements Consumer {
  public static final LocationLoadErrorHandler INSTANCE = new LocationLoadErrorHandler();

  @Override
  public void accept(Object value) {
    Throwable error = (Throwable) value;
    AppLogger.logger.error(error);
  }
}
