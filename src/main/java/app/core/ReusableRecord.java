/*
 * Narrows the inherited builder() so it yields builders of ReusableRecord subtypes.
 */
package app.core;

public interface ReusableRecord extends ViewStateOwner {
   @Override
   ViewStateOwner.Builder<? extends ReusableRecord> builder();
}
