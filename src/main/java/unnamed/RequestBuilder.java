/*
 * Builder for a key template message. Each setter calls copyOnWrite first, then writes the type
 * URL, value or key type into the builder's current instance.
 */
package unnamed;

public final class RequestBuilder extends BaseAdapter2 {
    public final void setTypeUrl(String string) {
        this.copyOnWrite();
        KeyTemplateMessage.setTypeUrl((KeyTemplateMessage) this.instance, string);
    }

    public final void setValue(ByteSequence value) {
        this.copyOnWrite();
        KeyTemplateMessage.setValue((KeyTemplateMessage) this.instance, value);
    }

    public final void setKeyType(int n) {
        this.copyOnWrite();
        KeyTemplateMessage.setKeyType((KeyTemplateMessage) this.instance, n);
    }

    public RequestBuilder(GeneratedMessage message) {
        super(message);
    }
}
