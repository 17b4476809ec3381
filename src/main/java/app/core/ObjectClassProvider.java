package app.core;

import app.core.ku4;
import kotlin.jvm.internal.Lambda;

public final class ObjectClassProvider
  extends Lambda<Class<Object>> implements ku4<Class<Object>> {
  /**
   * Shared instance; b() always returns Object.class and holds no state.
   */
  public static final ObjectClassProvider INSTANCE = new ObjectClassProvider();

  @Override
  public Object b() {
    return Object.class;
  }
  public ObjectClassProvider(){
    super(0);
  }
}
