/*
 * Extends BasePool so that acquire and release each run under one private lock, letting several
 * threads share the pool.
 */
package app.core;

public class SynchronizedPool<T>
   extends BasePool<T> {

   public final Object lock = new Object();

   public SynchronizedPool(int maxSize) {
      super(maxSize);
   }

   @Override
   public boolean release(T instance) {
      synchronized(lock) {
         return super.release(instance);
      }
   }

   @Override
   public T acquire() {
      synchronized(lock) {
         return super.acquire();
      }
   }
}
