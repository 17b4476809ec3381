package com.fensalix.waterapp.feature.collectable.character;

import com.fensalix.waterapp.data.db.entity.CharacterSkinEntity;

import app.core.AppLogger;
import io.reactivex.functions.Consumer;

/**
 * Error consumer for a skin atlas load. It only logs, with the entity in the message, so the
 * current atlas stays in place.
 */
public final class SkinLoadErrorLogger<T> implements Consumer {
   public final CharacterSkinEntity entity;

   public SkinLoadErrorLogger(CharacterSkinEntity var1) {
      this.entity = var1;
   }

   @Override
   public void accept(Object var1) {
      Throwable var2 = (Throwable)var1;
      String var3 = "Failed to load atlas with " + this.entity;
      AppLogger.instance.logError(var2, var3);
   }
}
