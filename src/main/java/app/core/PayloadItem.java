/*
 * Atlas region at a given index that also carries an arbitrary payload object and reports type 0.
 */
package app.core;

public final class PayloadItem extends Region {
   public final Object payload;

   public PayloadItem(TextureAtlas2 atlas, int index, int extra, Object payload) {
      super(atlas, index);
      this.payload = payload;
   }

   @Override
   public int getType() {
      return 0;
   }
}
