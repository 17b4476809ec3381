/*
 * Fixed two-entry table holding one primary and one secondary byte holder.
 */
package app.core;

public final class TypeRegistry {
    public static final BytesHolder[] TYPES = new BytesHolder[]{
            new PrimaryBytesHolder(BytesHolder.of("")),
            new SecondaryBytesHolder(BytesHolder.of(""))};
}
