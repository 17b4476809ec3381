/*
 * Supplies message info only for subclasses of wd1, checked with isAssignableFrom before each
 * lookup. The info comes from calling j(3, null, null) on what wd1.m returns for the class. Other
 * classes get an IllegalArgumentException naming them, and any failure during the lookup is
 * rethrown as a RuntimeException with the class name and the cause.
 */
package app.core;

import app.core.wd1;
import app.core.we1;

public final class MessageInfoFactory
   implements MessageInfoFactory2 {

   public static final MessageInfoFactory INSTANCE = new MessageInfoFactory();

   @Override
   public final boolean isSupported(Class<?> messageType) {
      return wd1.class.isAssignableFrom(messageType);
   }

   @Override
   public final we1 messageInfoFor(Class<?> messageType) {
      String className;
      if (!wd1.class.isAssignableFrom(messageType)) {
         className = messageType.getName();
         throw new IllegalArgumentException(className.length() != 0 ? "Unsupported message type: ".concat(className) : new String("Unsupported message type: "));
      }
      try {
         return (we1)wd1.m(messageType.asSubclass(wd1.class)).j(3, null, null);
      } catch (Exception e) {
         className = messageType.getName();
         throw new RuntimeException(className.length() != 0 ? "Unable to get message info for ".concat(className) : new String("Unable to get message info for "), e);
      }
   }
}
