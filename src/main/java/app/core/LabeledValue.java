/*
 * Immutable holder for a single label string set at construction.
 */
package app.core;

public final class LabeledValue {
   public final String label;

   public LabeledValue(String value, String label, boolean flag) {
      this.label = label;
   }
}
