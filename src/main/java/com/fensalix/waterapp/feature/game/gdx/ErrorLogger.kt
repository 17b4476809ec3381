package com.fensalix.waterapp.feature.game.gdx

import io.reactivex.functions.Consumer

// Swallows errors from the snow state stream.
object ErrorLogger : Consumer<Throwable> {
  /**
   * Supplying an onError keeps RxJava from raising OnErrorNotImplementedException.
   */
  override fun accept(value: Throwable) {
  }
}
