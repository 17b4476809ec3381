package io.intercom.android.sdk;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Intercom's user attributes: the name and custom attributes set through its builder.
 */
public final class UserAttributes {
   public final String name;
   public final Map<String, Object> customAttributes;

   UserAttributes(String name, Map<String, Object> customAttributes) {
      this.name = name;
      this.customAttributes = customAttributes;
   }

   /** Collects the attributes before build(). */
   public static final class Builder {
      private String name;
      private final Map<String, Object> customAttributes = new HashMap<>();

      public Builder withName(String name) {
         this.name = name;
         return this;
      }

      public Builder withCustomAttribute(String key, Object value) {
         this.customAttributes.put(key, value);
         return this;
      }

      public UserAttributes build() {
         return new UserAttributes(this.name, new HashMap<>(this.customAttributes));
      }
   }
}
