/*
 * Builder whose two setters write a long or an int into the ProtoMessage it holds.
 */
package unnamed;

// Builder for ProtoMessage that sets its long and int fields.
public final class ProtoBuilder extends BaseAdapter2 {
    /**
     * Calls ensureMutable whenever isMutable reports false, so the static setter runs only after
     * that check. setIntValue follows the same pattern.
     */
    public final void setLongValue(long l) {
        if (!builder.isMutable()) {
            ensureMutable();
        }
        ProtoMessage.setLong((ProtoMessage) builder, l);
    }

    public final void setIntValue(int i) {
        if (!builder.isMutable()) {
            ensureMutable();
        }
        ProtoMessage.setInt((ProtoMessage) builder, i);
    }

    public ProtoBuilder(ProtoBuilderParent protoBuilderParent) {
        super(protoBuilderParent);
    }
}
