/*
 * Error carrying a message, whose constructor rejects a null message after the superclass
 * constructor has run.
 */
package app.core;

public final class NullParameterError extends Error {
   public NullParameterError(String message) {
      super(message);
      if(message == null) {
         Intrinsics.throwParameterIsNullException("message");
         throw null;
      }
   }
}
