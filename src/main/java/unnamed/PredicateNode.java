/*
 * Abstract predicate tree node with child nodes, two node-matching tests and a normalize step.
 */
package unnamed;

import java.util.ArrayList;

public abstract class PredicateNode {
    public ArrayList children;

    public abstract boolean matches(TreeNode node);

    public abstract boolean matchesNode(TreeNode node);

    public abstract PredicateNode normalize();
}
