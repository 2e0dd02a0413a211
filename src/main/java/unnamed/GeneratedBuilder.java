/*
 * Lite message builder that clones itself through cloneBuilder and reports the inherited
 * defaultInstance as its default type.
 */
package unnamed;

public final class GeneratedBuilder extends LiteMessageBuilder implements LiteMessageOrBuilder {
    @Override
    public final Object clone() {
        return cloneBuilder();
    }

    @Override
    public final LiteMessage getDefaultInstanceForType() {
        return defaultInstance;
    }

    public GeneratedBuilder(LiteMessage message) {
        super(message);
    }
}
