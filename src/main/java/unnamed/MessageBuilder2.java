/*
 * Builder for a counter message: each setter first calls copyOnWrite, then sets count or color on
 * the instance cast to CounterMessage; clone returns the result of cloneBuilder.
 */
package unnamed;

public final class MessageBuilder2 extends MessageBuilderBase implements MessageOrBuilder {
    
    public MessageBuilder2(MessageBase defaultInstance) {
        super(defaultInstance);
    }

    
    @Override
    public final MessageBase getDefaultInstanceForType() {
        return this.defaultInstance;
    }

    
    public final void setCount(int count) {
        this.copyOnWrite();
        ((CounterMessage) this.instance).setCount(count);
    }

    
    public final void setColor(ColorValue color) {
        this.copyOnWrite();
        ((CounterMessage) this.instance).setColor(color);
    }

    @Override
    public final Object clone() {
        return this.cloneBuilder();
    }
}
