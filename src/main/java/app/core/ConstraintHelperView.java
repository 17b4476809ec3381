/*
 * Constraint helper that reads two boolean flags from XML and, whenever its progress is set, calls
 * the applyToViews hook for the views it covers. setProgress picks one of two paths. When h is
 * positive, it resolves each id in g through the parent ConstraintLayout into l and mirrors that
 * array in cachedViews. Otherwise it walks every sibling in the parent. Subclasses override
 * applyToViews to act on the new progress.
 */
package app.core;

import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

public class ConstraintHelperView extends ConstraintHelper {

  public boolean animate;
  public boolean reverse;
  public float progress;
  public View[] cachedViews;

  @Override
  public void e(AttributeSet attrs) {
    // The superclass reads its own attributes first. The loop below reacts only to indices 0 and 1
    // and passes the current field value as the default, so an absent attribute keeps it.
    super.e(attrs);
    if (attrs != null) {
      TypedArray a = getContext().obtainStyledAttributes(attrs, StyleableAttrs.helperAttrs);
      int N = a.getIndexCount();
      for (int i = 0; i < N; i++) {
        int attr = a.getIndex(i);
        if (attr == 1) {
          reverse = a.getBoolean(attr, reverse);
        } else if (attr == 0) {
          animate = a.getBoolean(attr, animate);
        }
      }
    }
  }

  public float getProgress() {
    return progress;
  }

  public void setProgress(float progress) {
    this.progress = progress;
    // On this path the parent must be a ConstraintLayout, or the cast throws ClassCastException.
    if (h > 0) {
      ConstraintLayout container = (ConstraintLayout) getParent();
      // The array is reallocated only when its length no longer matches h, so repeated progress
      // updates reuse it.
      if (l == null
          || l.length != h) {
        l = new View[h];
      }
      for (int i = 0; i < h; i++) {
        int id = g[i];
        l[i] = container.d(id);
      }
      cachedViews = l;
      for (int i = 0; i < h; i++) {
        View view = cachedViews[i];
        applyToViews();
      }
    } else {
      ViewGroup parent = (ViewGroup) getParent();
      for (int i = 0, count = parent.getChildCount(); i < count; i++) {
        View child = parent.getChildAt(i);
        // Other helpers of this type are skipped, so only ordinary siblings trigger the hook.
        if (child instanceof ConstraintHelperView) {
          continue;
        }
        applyToViews();
      }
    }
  }

  // Hook for subclasses; does nothing by default.
  public void applyToViews() {

  }

  protected ConstraintHelperView() {
    super(null);
  }
}
