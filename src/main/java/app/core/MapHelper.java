/*
 * Implements MapOperations over ExtensionMap values, tracking mutability through each map's
 * immutable flag. mergeFrom is the main path: before writing, it replaces a frozen target with a
 * new map. Callers must therefore use its return value rather than assume the first argument was
 * changed.
 */
package app.core;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public final class MapHelper
  implements MapOperations {

  @Override
  public final Object create(Object obj) {
    // The argument is ignored. It starts from ExtensionMap.EMPTY and returns a new empty map if
    // that is empty, otherwise a new map built from its entries.
    Object obj2;
    LinkedHashMap linkedhashmap = ExtensionMap.EMPTY;
    if (linkedhashmap.isEmpty()) {
      obj2 = new ExtensionMap();
    } else {
      obj2 = new ExtensionMap(linkedhashmap);
    }

    return obj2;
  }

  @Override
  public final Object makeMutable(Object obj) {
    // Clears the flag on the given instance itself and returns that same instance, not a new map.
    obj = (ExtensionMap) obj;
    ((ExtensionMap) obj).immutable = false;
    return obj;
  }

  @Override
  public final Map<?, ?> asMap(Object obj) {
    obj = (ExtensionMap) obj;
    return (java.util.Map) obj;
  }

  @Override
  public final MapEntryType<?, ?> asMapEntry(Object obj) {
    obj = (MapEntryHolder) obj;
    throw new NoSuchMethodError();
  }

  @Override
  public final Map<?, ?> asMapView(Object obj) {
    return asMap(obj);
  }

  @Override
  public final boolean isMutable(Object obj) {
    return !((ExtensionMap) obj).immutable;
  }

  @Override
  public final Object mergeFrom(Object obj, Object obj1) {
    ExtensionMap extensionmap = (ExtensionMap) obj;
    ExtensionMap extensionmap1 = (ExtensionMap) obj1;
    // If the source is empty, the target is returned untouched, even when frozen. If the target is
    // immutable, a new map takes its place, built from it unless it is empty, so the frozen
    // instance is never written to.
    Object obj2 = extensionmap;
    if (!extensionmap1.isEmpty()) {
      obj2 = extensionmap;
      if (extensionmap.immutable) {
        if (extensionmap.isEmpty()) {
          obj2 = new ExtensionMap();
        } else {
          obj2 = new ExtensionMap(extensionmap);
        }

      }

      ((ExtensionMap) (obj2)).ensureMutable();
      if (!extensionmap1.isEmpty()) {
        ((ExtensionMap) (obj2)).putAll(extensionmap1);
      }

    }

    return obj2;
  }

  @Override
  public final int computeEntrySize(int i, Object obj, Object obj1) {
    obj = (ExtensionMap) obj;
    obj1 = (MapEntryHolder) obj1;
    if (((ExtensionMap) obj).isEmpty()) {
      return 0;
    }

    Iterator iterator1 = ((ExtensionMap) obj).entrySet().iterator();
    if (iterator1.hasNext()) {
      java.util.Map.Entry entry = (java.util.Map.Entry) iterator1.next();
      entry.getKey();
      entry.getValue();
      throw new NoSuchMethodError();
    }
    return 0;
  }
}
