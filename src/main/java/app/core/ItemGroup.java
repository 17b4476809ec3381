/*
 * A named, identifiable group that exposes its chapter list and an emptiness check.
 */
package app.core;

import java.util.List;

public interface ItemGroup extends Bindable<ItemGroup>, DelegatingStore, Identifiable, Named {
  List<TypeSubstitution> getChapters();

  boolean isEmpty();
}
