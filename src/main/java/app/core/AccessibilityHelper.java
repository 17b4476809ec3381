/*
 * Connects an accessibility node provider to a helper whose overridable hooks supply virtual
 * nodes, actions and focus. The default constructor builds a DefaultProvider bound to this helper.
 * Framework calls to createAccessibilityNodeInfo, performAction and findFocus then reach
 * createNode, performNodeAction and getAccessibilityFocus. A NodeInfoCompat result is unwrapped to
 * its info field, and a null result passes through as null. The base hooks return null or false,
 * so nothing is exposed until a subclass overrides them.
 */
package app.core;

import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

import java.util.List;
import java.util.Objects;

public class AccessibilityHelper {

   public final Object provider;

   public AccessibilityHelper() {
      provider = new DefaultProvider(this);
   }

   public AccessibilityHelper(Object provider) {
      this.provider = provider;
   }

   /**
    * Returning null here makes the bridge report no node for any virtual view id.
    */
   public NodeInfoCompat createNode(int virtualViewId) {
      return null;
   }

   public boolean performNodeAction(int virtualViewId, int action, Bundle arguments) {
      return false;
   }

   public NodeInfoCompat getAccessibilityFocus(int focus) {
      return null;
   }

   public static class ProviderBridge
      extends AccessibilityNodeProvider {

      public final AccessibilityHelper host;
      public ProviderBridge(AccessibilityHelper host) {
         this.host = host;
      }

      @Override
      public AccessibilityNodeInfo createAccessibilityNodeInfo(int virtualViewId) {
         NodeInfoCompat nodeInfo = host.createNode(virtualViewId);
         return nodeInfo == null ? null : nodeInfo.info;
      }

      @Override
      public boolean performAction(int virtualViewId, int action, Bundle arguments) {
         return host.performNodeAction(virtualViewId, action, arguments);
      }

      @Override
      public List<AccessibilityNodeInfo> findAccessibilityNodeInfosByText(String text, int virtualViewId) {
         // Text search checks only that the host is non-null and then reports no matches as null.
         Objects.requireNonNull(host);
         return null;
      }

   }

   public static class DefaultProvider extends ProviderBridge {

      public DefaultProvider(AccessibilityHelper host) {
         super(host);
      }

      @Override
      public AccessibilityNodeInfo findFocus(int focus) {
         NodeInfoCompat nodeInfo = host.getAccessibilityFocus(focus);
         return nodeInfo == null ? null : nodeInfo.info;
      }
   }


}
