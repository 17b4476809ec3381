/*
 * Combines several message-info factories. A message type is answered by the first factory, in
 * array order, whose isSupported accepts it. If none does, isSupported returns false and
 * messageInfoFor throws UnsupportedOperationException.
 */
package app.core;

public final class CompositeMessageInfoFactory implements MessageInfoFactory2 {

  public MessageInfoFactory2[] factories;

  public CompositeMessageInfoFactory(MessageInfoFactory2... factories) {
    this.factories = factories;
  }

  @Override
  public final boolean isSupported(Class<?> messageType) {
    for (MessageInfoFactory2 factory : factories) {
      if (factory.isSupported(messageType)) {
        return true;
      }
    }
    return false;
  }

  @Override
  public final MessageInfo messageInfoFor(Class<?> messageType) {
    for (MessageInfoFactory2 factory : factories) {
      if (factory.isSupported(messageType)) {
        return factory.messageInfoFor(messageType);
      }
    }
    throw new UnsupportedOperationException(
        "No factory is available for message type: " + messageType.getName());
  }
}
