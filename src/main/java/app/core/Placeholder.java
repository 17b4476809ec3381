package app.core;

/**
 * Empty class with no members or behavior beyond Object's.
 */
public class Placeholder {
}
