/*
 * Declares an empty nested Item interface used purely as a type.
 */
package app.core;

public interface Container {

  interface Item {
  }
}
