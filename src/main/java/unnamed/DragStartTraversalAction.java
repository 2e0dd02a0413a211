/*
 * Visitor run over node trees, with its mode fixed by the constructor. Mode 0, used at drag start,
 * skips subtrees under nodes that are not drop targets and requires each visited target's
 * selfReference to be null. Mode 1 cancels the traversal and clears the shared flag at the first
 * node with a pending update.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class DragStartTraversalAction extends AbstractLambda implements Function1 {

    public final byte mode;
    public final ChangeFlag traversalState;

    /**
     * wrapper and dragNode are not stored; only the shared flag is kept.
     */
    public DragStartTraversalAction(TypedWrapper wrapper, DragNode dragNode, ChangeFlag changeFlag) {
        super(1);
        this.mode = 0;
        this.traversalState = changeFlag;
    }

    @Override
    public Object invoke(Object obj) {
        ChangeFlag changeFlag;
        switch (this.mode) {
            case 0:
                changeFlag = this.traversalState;
                DragNode dragNode = (DragNode) obj;
                // Non-targets return SkipSubtreeAndContinueTraversal, so their descendants are
                // never visited in this walk.
                if (!dragNode.dropTarget) {
                    return TraversalResult.SkipSubtreeAndContinueTraversal;
                }
                if (dragNode.selfReference != null) {
                    Diagnostics.check("DragAndDropTarget self reference must be null at the start of a drag and drop session");
                }
                dragNode.selfReference = null;
                changeFlag.accepted = changeFlag.accepted;
                return TraversalResult.ContinueTraversal;
            default:
                if (((AbstractLayoutNode) obj).pendingUpdate) {
                    this.traversalState.accepted = false;
                    return TraversalResult.CancelTraversal;
                }
                return TraversalResult.ContinueTraversal;
        }
    }

    public DragStartTraversalAction(ChangeFlag changeFlag) {
        super(1);
        this.mode = 1;
        this.traversalState = changeFlag;
    }
}
