/*
 * Base for named elements: the Name is fixed at construction and returned unchanged by getName.
 */
package app.core;

public abstract class NamedBase implements NamedElement {
   public final Name name;

   public NamedBase(Name name) {
      this.name = name;
   }

   @Override
   public Name getName() {
      return this.name;
   }
}
