/*
 * Syntax-tree node holding one char; accept hands this node to the visitor's dispatchNode.
 */
package unnamed;

public final class CharNode extends SyntaxNode {
    public char value;

    @Override
    public final void accept(ConversationEngine visitor) {
        visitor.dispatchNode(this);
    }

}
