/*
 * Callback that plays the controller's feedback and, when a connection with a sender exists, sends
 * the "get_character" message through it.
 */
package app.core;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class CharacterRequestAction extends Lambda<Unit> implements Function0<Unit> {
    public final GameEventHandler owner;

    public CharacterRequestAction(GameEventHandler gameEventHandler) {
        super(0);
        this.owner = gameEventHandler;
    }

    @Override
    public Object b() {
        GameController controller = this.owner.host.controller;
        controller.feedback.play();
        HostBridge.Connection connection = controller.connection;
        // With no connection or no sender, the message is not sent, but the feedback has already
        // played.
        if (connection != null) {
            MessageChannel.Sender sender = connection.sender;
            if (sender != null) {
                sender.send("get_character");
            }
        }
        return Unit.a;
    }
}
