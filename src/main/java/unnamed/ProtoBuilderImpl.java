/*
 * Builder adapter that passes the wrapped GeneratedMessage up to BaseAdapter2 unchanged.
 */
package unnamed;

public final class ProtoBuilderImpl extends BaseAdapter2 {
    public ProtoBuilderImpl(GeneratedMessage generatedMessage) {
        super(generatedMessage);
    }
}
