/*
 * Applies node-tree edits to Buffer2 nodes: insert, move, remove and clear each cast the inherited
 * current value to Buffer2 and delegate to it, so current must hold the node being edited. When
 * changes end, the owner of the initial root is cast to AndroidComposeView and its x() is called.
 */
package unnamed;

import androidx.compose.ui.platform.AndroidComposeView;

public final class ComposeNodeApplier extends ValueHistory {


    @Override
    public final void insertAt(int index, Object instance) {
        instance = (Buffer2) instance;
        Buffer2 node = (Buffer2) this.current;
        node.insertAt(index, (Buffer2) instance);
    }

    @Override
    public final void clear() {
        ((Buffer2) this.current).removeAll();
    }

    @Override
    public final void move(int from, int to, int count) {
        ((Buffer2) this.current).move(from, to, count);
    }

    @Override
    public final void removeAt(int index, int count) {
        ((Buffer2) this.current).removeAt(index, count);
    }

    @Override
    public final void setAt(int index, Object instance) {
        instance = (Buffer2) instance;
    }

    @Override
    public final void onEndChanged() {
        Buffer2 root = (Buffer2) this.initial;

        NodeOwner owner = root.owner;
        // A root with no owner skips that call.
        if (owner !=null) {
            AndroidComposeView androidView = (AndroidComposeView) owner;
            androidView.x();
        }
    }

    public ComposeNodeApplier(Object root) {
        super(root);
    }
}
