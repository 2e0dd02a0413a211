/*
 * Tree node with links to its parent, first and last child and both siblings, so each parent's
 * children form a doubly linked list. addChild appends at the tail after detaching the child from
 * wherever it was. unlink splices a node out and moves its parent's head or tail when the node was
 * first or last. accept and describe are hooks for subclasses, and toString wraps describe in the
 * class name.
 */
package unnamed;

public abstract class BaseNode {
    public BaseNode parent = null;
    public BaseNode firstChild = null;
    public BaseNode lastChild = null;
    public BaseNode previous = null;
    public BaseNode next = null;

    public void accept(Visitor visitor) {
        visitor.dispatchNode(this);
    }

    public final void addChild(BaseNode child) {
        // Detaching first keeps the child from sitting in two sibling lists; its old neighbours
        // and old parent are joined around the gap.
        child.unlink();
        child.setParent(this);
        BaseNode baseNode = this.lastChild;
        if (baseNode != null) {
            baseNode.next = child;
            child.previous = baseNode;
            this.lastChild = child;
        } else {
            // An empty child list makes the child both head and tail.
            firstChild = child;
            this.lastChild = child;
        }
    }

    public BaseNode getParent() {
        return parent;
    }

    public void setParent(BaseNode parent) {
        this.parent = parent;
    }

    public String describe() {
        return "";
    }

    public final void unlink() {
        BaseNode baseNode = this.previous;
        if (baseNode != null) {
            baseNode.next = this.next;
        } else {
            // With no previous sibling this node was the head, so the parent's head moves to the
            // next sibling, or null for an only child.
            BaseNode baseNode2 = this.parent;
            if (baseNode2 != null) {
                baseNode2.firstChild = this.next;
            }
        }
        BaseNode baseNode3 = this.next;
        if (baseNode3 != null) {
            baseNode3.previous = baseNode;
        } else {
            // With no next sibling it was the tail, so the parent's tail moves back to the
            // previous sibling.
            BaseNode baseNode4 = this.parent;
            if (baseNode4 != null) {
                baseNode4.lastChild = baseNode;
            }
        }
        // Own links are cleared only after the neighbours were patched from them, leaving the node
        // free to be attached anywhere.
        this.parent = null;
        this.next = null;
        this.previous = null;
    }

    @Override
    public final String toString() {
        // For a subclass Foo whose describe returns x=1 this yields Foo{x=1}; the default describe
        // gives Foo{}.
        StringBuilder sb = new StringBuilder(getClass().getSimpleName());
        sb.append("{").append(describe()).append("}");
        return sb.toString();
    }
}
