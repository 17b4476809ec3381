/*
 * A map factory that returns a new insertion-ordered LinkedHashMap on every call; the config
 * argument is not used.
 */
package app.core;

import java.util.LinkedHashMap;

public class LinkedMapFactory implements MapFactory {
  public LinkedMapFactory(FactoryConfig config) {
  }

  @Override
  public Object create() {
    return new LinkedHashMap();
  }
}
