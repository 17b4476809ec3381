/*
 * Error consumer for CharacterView atlas loads; it logs the Throwable through Timber with a
 * message naming the skin entity it was built with.
 */
package com.fensalix.waterapp.feature.collectable.character;

import com.fensalix.waterapp.data.db.entity.CharacterSkinEntity;

import io.reactivex.functions.Consumer;
import timber.log.Timber;

public final class SkinLoadErrorLogger<T> implements Consumer {
   public final CharacterSkinEntity entity;

   public SkinLoadErrorLogger(CharacterSkinEntity entity) {
      this.entity = entity;
   }

   @Override
   public void accept(Object value) {
      Throwable error = (Throwable)value;
      String message = "Failed to load atlas with " + this.entity;
      Timber.e(error, message);
   }
}
