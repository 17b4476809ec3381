/*
 * Combines two or three classes into one value key whose equality and hash cover all three slots,
 * with the third slot allowed to be null.
 */
package app.core;

import com.bumptech.glide.util.Util;

/**
 * A class for creating a key from multiple classes.
 */
public class MultiClassKey {
  public Class<?> firstClass;
  public Class<?> secondClass;
  public Class<?> thirdClass;

  public MultiClassKey() {}

  public MultiClassKey(Class<?> first, Class<?> second) {
    this.firstClass = first;
    this.secondClass = second;
    this.thirdClass = null;
  }

  public MultiClassKey(Class<?> first, Class<?> second, Class<?> third) {
    this.firstClass = first;
    this.secondClass = second;
    this.thirdClass = third;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    // Exact class match, so a subclass instance never equals a MultiClassKey.
    if (o == null || MultiClassKey.class != o.getClass()) return false;

    MultiClassKey that = (MultiClassKey) o;

    if (!firstClass.equals(that.firstClass)) return false;
    if (!secondClass.equals(that.secondClass)) return false;
    if (!Util.bothNullOrEqual(thirdClass, that.thirdClass)) return false;

    return true;
  }

  @Override
  public int hashCode() {
    // Uses the same fields as equals, so equal keys hash alike; a two-class key adds 0 for the
    // empty third slot. The fields are public and mutable, so changing one while a key is in a
    // hash map breaks lookup.
    int result = firstClass.hashCode();
    result = 31 * result + secondClass.hashCode();
    result = 31 * result + (thirdClass != null ? thirdClass.hashCode() : 0);

    return result;
  }

  @Override
  public String toString() {
    return new StringBuilder("MultiClassKey{first=").append(firstClass)
        .append(", second=").append(secondClass).append('}').toString();
  }
}
