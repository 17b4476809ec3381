/*
 * A single shared click listener that ignores every click.
 */
package app.core;

import android.view.View;

public final class EmptyClickListener implements View.OnClickListener {
  public static final EmptyClickListener INSTANCE = new EmptyClickListener();

  @Override
  public final void onClick(View it) { }
}
