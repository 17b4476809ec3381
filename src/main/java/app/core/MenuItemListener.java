/*
 * Callbacks fired when a MenuHolder's action item expands or collapses.
 */
package app.core;

import android.view.MenuItem;

public interface MenuItemListener {

  void onItemActionExpand(MenuHolder menuHolder, MenuItem item);

  void onItemActionCollapse(MenuHolder menuHolder, MenuItem item);

}
