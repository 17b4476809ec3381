/*
 * A marker interface that extends Labelled and adds no members.
 */
package app.core;

public interface Tagged extends Labelled {

}
