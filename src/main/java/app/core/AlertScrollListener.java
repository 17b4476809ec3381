/*
 * Scroll listener that, on every scroll callback of a list, passes that list and the two stored
 * panel views to the static helper AlertController.c. Scroll-state changes are ignored, and the
 * constructor's controller argument is not kept.
 */
package app.core;

import android.view.View;
import android.widget.AbsListView;

import androidx.appcompat.app.AlertController;

public class AlertScrollListener implements AbsListView.OnScrollListener {
  public final View topPanel;
  public final View bottomPanel;

  public AlertScrollListener(AlertController alertController, View topPanel, View bottomPanel) {
    this.topPanel = topPanel;
    this.bottomPanel = bottomPanel;
  }

  @Override
  public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
      int totalItemCount) {
    AlertController.c(view, topPanel, bottomPanel);
  }

  @Override
  public void onScrollStateChanged(AbsListView view, int scrollState) {

  }
}
