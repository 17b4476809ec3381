/*
 * Adds to ViewStateOwner a readiness check and the current view state as a MemberDescriptor.
 */
package app.core;

public interface StateOwner extends ViewStateOwner {
   boolean isReady();

   MemberDescriptor getViewState();
}
