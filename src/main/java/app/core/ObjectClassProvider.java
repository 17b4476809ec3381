package app.core;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ObjectClassProvider
  extends Lambda<Class<Object>> implements Function0<Class<Object>> {
  /**
   * Shared instance; invoke() always returns Object.class and holds no state.
   */
  public static final ObjectClassProvider INSTANCE = new ObjectClassProvider();

  @Override
  public Object invoke() {
    return Object.class;
  }
  public ObjectClassProvider(){
    super(0);
  }
}
