/*
 * Interface with one method, accept, which receives another Visitable as the visitor.
 */
package app.core;

public interface Visitable {
  void accept(Visitable visitor);
}
