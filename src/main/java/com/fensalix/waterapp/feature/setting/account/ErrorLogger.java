package com.fensalix.waterapp.feature.setting.account;

import io.reactivex.functions.Consumer;

// Errors from the session stream are ignored.
public final class ErrorLogger<T> implements Consumer<Object> {
   /**
    * Supplying an error consumer keeps session stream errors from reaching RxJava's global error
    * handler.
    */
   public static final ErrorLogger INSTANCE = new ErrorLogger<>();
   
   @Override
   public void accept(Object value) {
      Throwable error = (Throwable)value;
   }
}
