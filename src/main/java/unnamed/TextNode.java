/*
 * A tree node holding a string value, which it passes to the engine.
 */
package unnamed;

public final class TextNode extends TreeNode {
    public String value;

    @Override
    public final void accept(ConversationEngine context) {
        context.dispatchNode(this);
    }
}
