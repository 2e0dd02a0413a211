/*
 * Final MessageBuilder subclass that just passes its message to super.
 */
package unnamed;

public final class SimpleWrapper extends MessageBuilder {
    public SimpleWrapper(GeneratedMessage generatedMessage) {
        super(generatedMessage);
    }
}
