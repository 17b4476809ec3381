/*
 * Callback that receives one Payload value.
 */
package app.core;

public interface Handler2 {
    void handle(Payload value);
}
