/*
 * Contract for being notified of a libGDX change event.
 */
package app.core;

import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;

public interface ChangeListener {
  void notifyChanged(final ChangeEvent event);
}
