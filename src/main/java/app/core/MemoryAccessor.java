/*
 * Abstract memory writer with two shared instances, UNSAFE and SAFE, both built with a null marker
 * that the constructor ignores.
 */
package app.core;

public abstract class MemoryAccessor {
  public static final MemoryAccessor UNSAFE = new UnsafeMemoryAccessor(null);
  public static final MemoryAccessor SAFE = new SafeMemoryAccessor(null);

  public MemoryAccessor(AccessMarker marker) {}

  public abstract void putLong(Object target, long fieldOffset);

  public abstract <L> void putObject(Object target, Object fieldValue, long fieldOffset);
}
