/*
 * Exposes a first item, a last item and a test for whether an item is contained.
 */
package app.core;

public interface ItemSource {

    Item getFirstItem();

    Item getLastItem();

    boolean containsItem(Item item);
}
