/*
 * Describes a linked node that exposes a timestamp, an item key and the node after it.
 */
package app.core;

public interface ChainLink {
    public Timestamp getTimestamp();
    public ItemKey getKey();
    public ChainLink next();
}
