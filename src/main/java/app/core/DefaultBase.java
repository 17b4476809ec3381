/*
 * Gives BaseComponent a concrete subclass that adds nothing and can be instantiated.
 */
package app.core;

public class DefaultBase extends BaseComponent {
}
