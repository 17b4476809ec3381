/*
 * When the observed content changes, clears the owner's cached value under its cache lock, then
 * calls each registered callback while holding the listener lock.
 */
package app.core;

import android.database.ContentObserver;

public final class ContentChangeObserver extends ContentObserver {
   public final ContentOwner owner;

   @Override
   public final void onChange(boolean selfChange) {
      ContentOwner target = this.owner;
      synchronized (target.cacheLock) {
         target.cache = null;
      }

      target = this.owner;
      synchronized (target.listenersLock) {
         for (ContentCallback callback : target.listeners) {
            callback.onContentChanged();
         }
      }
   }

   public ContentChangeObserver(ContentOwner owner) {
      super(null);
      this.owner = owner;
   }
}
