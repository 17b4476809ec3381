/*
 * Runs ProtoRuntime.init once, when this class is first initialized.
 */
package app.core;

public class MessageInitializer<MessageType extends LiteMessage> {

    static {
        ProtoRuntime.init();
    }

}
