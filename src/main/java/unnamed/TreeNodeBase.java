/*
 * Abstract tree node whose subclasses report layers, leaf status and depth for a TreeState passed
 * to each call. The constructor forwards an initial gap size to BaseTreeNode.
 */
package unnamed;

public abstract class TreeNodeBase extends BaseTreeNode {
    public abstract Layer[] getLayers(TreeState state);
    public abstract boolean isLeaf(TreeState state);

    public TreeNodeBase(int initialGapSize) {
        super(initialGapSize);
    }

    public abstract int getDepth(TreeState state);
}
