/*
 * Delegates to the first factory in the array that supports a message type, so array order decides
 * which one wins.
 */
package unnamed;

public final class CompositeMessageFactory implements MessageFactory {
    public MessageFactory[] factories;

    @Override
    public final MessageDescriptor createFor(Class messageType) {

        for (MessageFactory factory : factories) {
            if (factory.isSupported(messageType)) {
                return factory.createFor(messageType);
            }
        }

        // Reached only when no factory matches; null is returned if fail returns.
        SuperCallHelper.fail("No factory is available for message type: " + messageType.getName());
        return null;
    }

    @Override
    public final boolean isSupported(Class messageType) {

        for (MessageFactory factory : this.factories) {

            if (factory.isSupported(messageType)) {
                return true;
            }

        }

        return false;
    }
}
