/*
 * Holds one DelegateValue in a final field and adds no behavior.
 */
package app.core;

public final class ValueHolder {
  /**
   * The wrapped delegate.
   */
  public final DelegateValue delegate;

  public ValueHolder(final DelegateValue delegate) {
    this.delegate = delegate;
  }
}
