/*
 * Builder for a generated message. Every behavior other than the constructor comes from
 * BaseAdapter2.
 */
package unnamed;

public final class MessageBuilder4 extends BaseAdapter2 {

    public MessageBuilder4(GeneratedMessage messageLite) {
        super(messageLite);
    }
}
