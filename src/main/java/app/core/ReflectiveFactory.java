/*
 * Creates instances by calling a static Method with the requested class and a fixed int argument.
 */
package app.core;

import java.lang.reflect.Method;

public class ReflectiveFactory extends ObjectInstantiator {
  public final Method method;
  public final int argument;

  public ReflectiveFactory(Method method, int argument) {
    super();
    this.method = method;
    this.argument = argument;
  }

  @SuppressWarnings("unchecked")
  @Override public <T> T createInstance(Class<T> c)
      throws Exception {
    // checkInstantiable runs first, so a rejected class never reaches the reflective call.
    checkInstantiable(c);
    // The null receiver needs a static method, and errors thrown inside it arrive wrapped in
    // InvocationTargetException.
    return (T) method.invoke(null, c, argument);
  }
}
