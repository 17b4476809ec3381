/*
 * A Nameable type that also exposes its Name through a getter.
 */
package app.core;

public interface Named extends Nameable {
   Name getName();
}
