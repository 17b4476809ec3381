/*
 * An ApiClientBase subtype that is built from a message string.
 */
package app.core;

public class MessageException extends ApiClientBase {
    public MessageException(String message) {

    }
}
