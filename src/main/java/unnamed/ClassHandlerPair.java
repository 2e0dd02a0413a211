/*
 * Immutable pairing of a Class with the MessageHandler meant for it; both fields are set once in
 * the constructor.
 */
package unnamed;

public final class ClassHandlerPair {
    public final Class type;
    public final MessageHandler handler;

    public ClassHandlerPair(Class cls, MessageHandler handler) {
        this.handler = handler;
        this.type = cls;
    }
}
