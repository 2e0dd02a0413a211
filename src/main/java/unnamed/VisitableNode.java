/*
 * A node that takes part in a visitor: accept hands this node to the visitor's dispatchNode.
 */
package unnamed;

public final class VisitableNode extends TreeNode {

    @Override
    public final void accept(ConversationEngine visitor) {
        visitor.dispatchNode(this);
    }
}
