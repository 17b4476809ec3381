/*
 * Routes key events through an Activity, a Dialog or a plain view on platform levels below 28, and
 * hands them straight to the supplied dispatcher on 28 and up. Reflective lookups of an action bar
 * method and a Dialog listener field run once and are cached in static fields. A flag marks each
 * lookup as done even when it fails. dispatchUnhandledKeyEvent keeps, per view, the last event it
 * saw and the keys captured by views, and sends a captured key to its view.
 */
package app.core;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Build;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

import com.intercom.composer.R;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class KeyEventDispatchCompat {
  /**
   * Each lookup flag is set after the first attempt whatever the outcome, so a missing method or
   * field is never searched for again.
   */
  public static Method onMenuKeyEventMethod = null;
  public static boolean menuKeyEventLookupDone = false;
  public static Field dialogOnKeyListenerField = null;
  public static boolean dialogKeyListenerLookupDone = false;

  public static boolean dispatchUnhandledKeyEvent(View view, KeyEvent event) {
    AtomicInteger nextGeneratedId = ViewUtils.nextGeneratedId;
    if (Build.VERSION.SDK_INT < 28) {
      ArrayList<WeakReference<View>> viewsWithListeners = ViewUtils.UnhandledKeyEventManager.viewsWithListeners;
      // The manager lives in the view's tag and is created on first use, so its state persists
      // across calls for the same view.
      ViewUtils.UnhandledKeyEventManager manager = (ViewUtils.UnhandledKeyEventManager) view.getTag(R.id.tag_unhandled_key_event_manager);
      if (manager == null) {
        manager = new ViewUtils.UnhandledKeyEventManager();
        view.setTag(R.id.tag_unhandled_key_event_manager, manager);
      }
      WeakReference lastEvent = manager.lastEvent;
      // an event already seen by this view is not dispatched again
      if (lastEvent == null || lastEvent.get() != event) {
        manager.lastEvent = new WeakReference<>(event);
        WeakReference<View> target = null;
        if (manager.capturedKeys == null)
          manager.capturedKeys = new SparseArray<>();
        SparseArray<WeakReference<View>> capturedKeys = manager.capturedKeys;
        // For action 1 the captured entry for this key is taken and removed; for other actions it
        // is only looked up and stays.
        if (event.getAction() == 1) {
          int indexOfKey = capturedKeys.indexOfKey(event.getKeyCode());
          if (indexOfKey >= 0) {
            target = capturedKeys.valueAt(indexOfKey);
            capturedKeys.removeAt(indexOfKey);
          }
        }
        if (target == null)
          target = capturedKeys.get(event.getKeyCode());
        if (target != null) {
          View targetView = target.get();
          if (targetView != null && targetView.isAttachedToWindow())
            manager.dispatchToView(targetView, event);
          // Once a capture exists the event counts as handled, even when the captured view has
          // been collected or is detached and nothing is dispatched.
          return true;
        }
      }
    }
    return false;
  }

  public static boolean dispatchKeyEventCompat(KeyEventSuperDispatcher activity, View view, Window.Callback callback, KeyEvent event) {
    if (activity == null) {
      return false;
     } 
    if (Build.VERSION.SDK_INT >= 28)
      return activity.superDispatchKeyEvent(event); 
    if (callback instanceof Activity) {
      Activity act = (Activity)callback;
      act.onUserInteraction();
      Window win = act.getWindow();
      if (win.hasFeature(8)) {
        ActionBar actionBar = act.getActionBar();
        if (event.getKeyCode() == 82 && actionBar != null) {
          if (!menuKeyEventLookupDone) {
            try {
              // The method is looked up on the class of the first action bar seen and reused for
              // later ones.
              onMenuKeyEventMethod = actionBar.getClass().getMethod("onMenuKeyEvent", new Class[] { KeyEvent.class });
            } catch (NoSuchMethodException e) {} 
            menuKeyEventLookupDone = true;
          }
          boolean menuKeyResult = false;
          if (onMenuKeyEventMethod != null)
            try {
              // Access and invocation failures leave the result false, so dispatch falls through
              // to the window.
              menuKeyResult = ((Boolean)onMenuKeyEventMethod.invoke(actionBar, new Object[] { event })).booleanValue();
            } catch (IllegalAccessException e) {

            } catch (InvocationTargetException e) {}
          if (menuKeyResult)
            return true; 
        } 
      } 
      if (win.superDispatchKeyEvent(event))
        return true; 
      View decor = win.getDecorView();
      // The order is: window, then the ViewUtils unhandled-event helper on the decor view, then
      // KeyEvent.dispatch with the decor's dispatcher state, or null when there is no decor.
      return !ViewUtils.dispatchUnhandledKeyEvent(decor, event) ? event.dispatch(act, (decor != null) ? decor.getKeyDispatcherState() : null, act) : true;
    } 
    if (callback instanceof Dialog) {
      Dialog dialog = (Dialog)callback;
      if (!dialogKeyListenerLookupDone) {
        try {
          dialogOnKeyListenerField = Dialog.class.getDeclaredField("mOnKeyListener");
          dialogOnKeyListenerField.setAccessible(true);
        } catch (NoSuchFieldException nsfe) {} 
        dialogKeyListenerLookupDone = true;
      }
      DialogInterface.OnKeyListener keyListener = null;
      if (dialogOnKeyListenerField != null)
        try {
          keyListener = (DialogInterface.OnKeyListener)dialogOnKeyListenerField.get(dialog);
        } catch (IllegalAccessException e) {} 
      DialogInterface.OnKeyListener onKeyListener1 = keyListener;
      // The dialog's own key listener, read reflectively, gets the first chance before the window.
      if (onKeyListener1 != null && onKeyListener1.onKey(dialog, event.getKeyCode(), event))
        return true; 
      Window win = dialog.getWindow();
      if (win.superDispatchKeyEvent(event))
        return true; 
      View decor = win.getDecorView();
      return !ViewUtils.dispatchUnhandledKeyEvent(decor, event) ? event.dispatch(dialog, (decor != null) ? decor.getKeyDispatcherState() : null, dialog) : true;
    } 
    // For other callbacks, the view's unhandled-event helper runs first when a view is given, then
    // the dispatcher; either one returning true yields true.
    return !(view != null && ViewUtils.dispatchUnhandledKeyEvent(view, event)) && !activity.superDispatchKeyEvent(event) ? false : true;
  }

  public static interface KeyEventSuperDispatcher {
    boolean superDispatchKeyEvent(KeyEvent event);
  }
}
