/*
 * Logs any error from a character card's location and atlas load through Timber;
 * CollectableCardView passes INSTANCE as the error callback.
 */
package com.fensalix.waterapp.feature.collectable;

import io.reactivex.functions.Consumer;
import timber.log.Timber;

public final class CharacterLoadErrorHandler implements Consumer {
  public static final CharacterLoadErrorHandler INSTANCE = new CharacterLoadErrorHandler();

  @Override
  public void accept(Object value) {
    Throwable error = (Throwable) value;
    Timber.e(error);
  }
}
