/*
 * An ObjectInstantiator that refuses every request with UnsupportedOperationException naming the
 * class.
 */
package app.core;

public class ObjectAllocator extends ObjectInstantiator {
   @Override
   public <T> T createInstance(Class<T> c) {
      throw new UnsupportedOperationException("Cannot allocate " + c);
   }
}
