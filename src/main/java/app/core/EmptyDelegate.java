/*
 * Adds no members and inherits all of its behaviour from BaseDelegate.
 */
package app.core;

public class EmptyDelegate extends BaseDelegate {
}
