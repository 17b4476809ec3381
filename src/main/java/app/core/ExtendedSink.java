/*
 * Adds no members, so any SinkBase implementation can also declare this type.
 */
package app.core;

public interface ExtendedSink extends SinkBase
{
}
