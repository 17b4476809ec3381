/*
 * Supplies a settings map. The defaults value is built once, when the interface initializes, from
 * the settings of a fresh ConfigImpl builder.
 */
package app.core;

import java.util.Map;

public interface ConfigProvider2 {

   ConfigProvider2 defaults = createDefault();

   static ConfigProvider2 createDefault() {
      ConfigImpl.Builder builder = new ConfigImpl.Builder();
      return new ConfigImpl(builder.settings);
   }

   Map<String, String> getSettings();
}
