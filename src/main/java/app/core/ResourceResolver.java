/*
 * Maps one string argument to a Codec through its single method.
 */
package app.core;

public interface ResourceResolver
{
    Codec resolve(final String p0);
}
