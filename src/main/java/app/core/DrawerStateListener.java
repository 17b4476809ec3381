/*
 * Drawer listener that logs one opened or closed analytics event per drag gesture, judging
 * direction by whether the slide offset rose or fell since the last callback. isDragging latches
 * after the first event and resets when the drawer reports state 0, which DrawerLayout uses for
 * idle. A true tag on the drawer layout makes the next slide log nothing, and the tag is then set
 * back to false.
 */
package app.core;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import com.fensalix.waterapp.R;
import com.fensalix.waterapp.app.MainActivity;

/**
 * Log drawer slide activity
 */
public final class DrawerStateListener implements DrawerLayout.DrawerListener {

  public float lastSlideOffset;

  public boolean isDragging;

  public final MainActivity activity;

  @Override
  public void onDrawerStateChanged(int newState) {
    if (newState == 0) {
      isDragging = false;
    }
  }

  @Override
  public void onDrawerSlide(View drawerView, float slideOffset) {
    if (drawerView == null) {
      Intrinsics.throwParameterIsNullException("drawerView");
      throw null;
    }
    DrawerLayout drawerLayout = (DrawerLayout) activity.findCachedView(R.id.drawerLo);
    if (Intrinsics.areEqual((Boolean) drawerLayout.getTag(), true)) {
      isDragging = true;
      drawerLayout = (DrawerLayout) activity.findCachedView(R.id.drawerLo);
      drawerLayout.setTag(false);
    }
    // For example, an offset of 0.2 after 0.0 logs opened. Equal offsets log nothing and leave the
    // latch open.
    if (!isDragging && slideOffset > lastSlideOffset) {
      EventTracker.log(EventTracker.drawerOpenedEvent.event);
      isDragging = true;
    } else if (!isDragging && slideOffset < lastSlideOffset) {
      EventTracker.log(EventTracker.drawerClosedEvent.event);
      isDragging = true;
    }
    lastSlideOffset = slideOffset;
  }

  @Override public void onDrawerOpened(View drawerView) {
  }

  @Override public void onDrawerClosed(View drawerView) {
  }

  public DrawerStateListener(MainActivity activity) {
    this.activity = activity;
  }
}
