package app.core;

/**
 * Holds no state; constructing it has no effect beyond creating the instance.
 */
public final class ViewStateHolder {

  public ViewStateHolder(ViewBinder binderListener) {
    // The binder is accepted but not kept.
  }

}
