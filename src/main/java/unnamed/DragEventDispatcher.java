/*
 * Receives platform drag events on a view and routes them to a tree of DragNode objects rooted at
 * rootNode. A drag start walks the tree with DragStartTraversalAction, collecting acceptance into
 * a ChangeFlag, then flushes every node held in pendingNodes. A drag end walks the tree again with
 * DragEndTraversalAction and empties pendingNodes. Location, drop, enter and exit events go only
 * to the root node.
 */
package unnamed;

import android.view.DragEvent;
import android.view.View;

public final class DragEventDispatcher implements View.OnDragListener, DragEventListener {

    public final DragNode rootNode;
    public final SortedKeyArray pendingNodes;
    public final TraversalCallback traversalCallback;

    public DragEventDispatcher() {
        DragNode rootNode = new DragNode();
        rootNode.timestamp = 0L;
        this.rootNode = rootNode;
        this.pendingNodes = new SortedKeyArray(0);
        this.traversalCallback = new TraversalCallback(this);
    }

    @Override
    public boolean onDrag(View v, DragEvent event) {
        byte byteVal = 14;
        TypedWrapper typedWrapper = new TypedWrapper(event, byteVal);
        DragNode dragNode = this.rootNode;
        SortedKeyArray sortedKeyArray = this.pendingNodes;
        boolean accepted;
        // Actions follow DragEvent's constants: 1 started, 2 location, 3 drop, 4 ended, 5 entered,
        // 6 exited; any other value is ignored and returns false.
        switch (event.getAction()) {
            case 1:
                ChangeFlag changeFlag = new ChangeFlag(0);
                DragStartTraversalAction dragStartTraversalAction = new DragStartTraversalAction(typedWrapper, dragNode, changeFlag);
                // The root is visited first, and its result decides whether the rest of the tree
                // is traversed at all.
                if (dragStartTraversalAction.invoke(dragNode) == TraversalResult.ContinueTraversal) {
                    PromptOptionsBuilder.traverse(dragNode, dragStartTraversalAction);
                }
                // The result is copied into a local before pending nodes flush, so flushing cannot
                // change what this start event returns.
                accepted = changeFlag.accepted;
                NodeIterator iterator = new SortedKeyArrayIterator(sortedKeyArray);
                while (iterator.hasNext()) {
                    ((DragNode) iterator.next()).flushPending();
                }
                return accepted;
            case 2:
                dragNode.onDragLocation(typedWrapper);
                return false;
            case 3:
                return dragNode.onDrop();
            case 4:
                DragEndTraversalAction dragEndTraversalAction = new DragEndTraversalAction(typedWrapper, (byte) 12);
                if (dragEndTraversalAction.invoke(dragNode) == TraversalResult.ContinueTraversal) {
                    PromptOptionsBuilder.traverse(dragNode, dragEndTraversalAction);
                }
                // Emptied at drag end, so a later start flushes only entries added after this
                // point.
                sortedKeyArray.clear();
                return false;
            case 5:
                dragNode.onDragEntered();
                return false;
            case 6:
                dragNode.onDragExited();
                return false;
            default:
                return false;
        }
    }
}
