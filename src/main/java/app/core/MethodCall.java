/*
 * Pairs a reflected method with its arguments, held in an unmodifiable view of the given list;
 * toString prints, for example, "java.lang.String.valueOf() [42]".
 */
package app.core;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.List;

public final class MethodCall {
   public final List<?> args;
   public final Method method;

   public MethodCall(Method method, List<?> list) {
      this.method = method;
      this.args = Collections.unmodifiableList(list);
   }

   @Override
   public String toString() {
      return String.format("%s.%s() %s", this.method.getDeclaringClass().getName(), this.method.getName(), this.args);
   }
}
