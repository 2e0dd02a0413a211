package unnamed;

/**
 * A block-level node in the document tree. Its parent must be a block as well.
 */
public abstract class BlockNode extends DocumentNode {
    @Override
    public final DocumentNode getParent() {
        // setParent only ever stores a block, so this cast holds.
        return (BlockNode) this.parent;
    }

    @Override
    public final void setParent(DocumentNode parent) {
        if (parent instanceof BlockNode) {
            this.parent = parent;
            return;
        }
        // An inline parent is rejected and the old parent stays.
        Logger2.illegalArgument("Parent of block must also be block (can not be inline)");
    }
}
