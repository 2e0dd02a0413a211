/*
 * Lets an ancestor node's owner be pushed into a shared modifier local while a pointer gesture
 * runs, and clears it afterwards. On the main pass, a relevant change with event action 4 sets
 * pendingUpdate and, unless the descendant walk clears the flag, writes the parent node's owner
 * into the value read under MinSizeKey.KEY. Action 5, attach and detach all call flushPending,
 * which acts only when pendingUpdate is set. If the node is still attached, flushPending
 * re-propagates from a matching ancestor or writes null when there is none. Touch bounds grow only
 * when layoutParams is non-null.
 */
package unnamed;

import java.util.Collection;
import java.util.List;

public abstract class AbstractLayoutNode extends ModifierNode implements NodeLifecycle, PointerInputNode, TouchBoundsNode {

    public DpTouchBoundsExpansion layoutParams;
    public LayoutOwner owner;
    /**
     * Set only by onPointerEvent for action 4 and cleared by flushPending; while it is false,
     * flushPending does nothing.
     */
    public boolean pendingUpdate;

    public AbstractLayoutNode(LayoutOwner owner, DpTouchBoundsExpansion expansion) {
        this.layoutParams = expansion;
        this.owner = owner;
    }

    /**
     * Change types 3 and 4 are ignored and every other type is handled.
     */
    public boolean isRelevantType(int type) {
        return type != 3 && type != 4;
    }

    public final void flushPending() {
        if (!pendingUpdate) {
            return;
        }
        // Cleared before the attached check, so a detached node drops the pending update instead
        // of keeping it.
        pendingUpdate = false;
        if (!attached) {
            return;
        }

        HolderVisitor ancestor = new HolderVisitor(0);
        PainterSource.traverseAncestors(this, new KindedVisitor(ancestor, (byte) 1));
        // The cast requires the ancestor matched by the kind-1 visitor to be an
        // AbstractLayoutNode.
        AbstractLayoutNode found = (AbstractLayoutNode) ancestor.value;
        if (found != null) {
            found.propagateToParent();
        } else {
            // With no matching ancestor the delegate is reset to null.
            setOwnerModifier(null);
        }
    }

    public final void markPending() {
        ChangeFlag changed = new ChangeFlag(0);
        // Starts true; the descendant walk may set it false, and in that case nothing is
        // propagated.
        changed.value = true;
        PainterSource.traverseDescendants(this, new DragStartTraversalAction(changed));
        if (changed.value) {
            propagateToParent();
        }
    }

    public final void propagateToParent() {
        HolderVisitor parent = new HolderVisitor(0);
        PainterSource.traverseAncestors(this, new ParentNodeFinder(parent));
        AbstractLayoutNode foundParent = (AbstractLayoutNode) parent.value;
        LayoutOwner target;
        // Falls back to this node's own owner when no parent node is found or the parent has no
        // owner.
        if (foundParent == null || (target = foundParent.owner) == null) {
            target = this.owner;
        }
        setOwnerModifier(target);
    }

    public void setOwnerModifier(OwnerModifier owner) {
        // If no value is stored under the key, nothing is written; a stored value must be a
        // ComposeViewWrapper or the cast fails.
        ModifierLocalValue value = (ModifierLocalValue) ModifierLocalUtils.readModifierLocal(this, MinSizeKey.KEY);
        if (value != null) {
            ((ComposeViewWrapper) value).delegate = owner;
        }
    }

    @Override
    public final long getTouchBoundsExpansion() {
        if (this.layoutParams == null) {
            return SizeConstants.unspecified;
        }
        DensityHolder density = BiometricPromptHelper.layoutContextOf(this).density;
        int dpValue = SizeConstants.zero;
        // The dp values 10, 40, 10 and 40 are converted to whole pixels with the node's density
        // and packed in that order.
        return TouchBoundsPacker.pack(density.dpToPxInt(10.0F), density.dpToPxInt(40.0F), density.dpToPxInt(10.0F), density.dpToPxInt(40.0F));
    }

    @Override
    public final void onAttach() {
        flushPending();
    }

    @Override
    public final void onDetach() {
        flushPending();
    }

    @Override
    public final void onPointerEvent(PointerInputData event, Phase pass, long bounds) {
        // The initial and final passes are ignored.
        if (pass != Phase.Main) {
            return;
        }
        List<PointerInputChange> changes = event.changes;
        int size = ((Collection) changes).size();

        // Only the first change whose type passes isRelevantType is handled
        for (int i = 0; i < size; i++) {
            if (!isRelevantType(changes.get(i).type)) {
                continue;
            }

            // The action belongs to the whole event, so the loop only decides whether any change
            // has a relevant type.
            int action = event.action;
            if (action == 4) {
                pendingUpdate = true;
                markPending();
                return;
            }
            // Any action other than 4 or 5 leaves the state unchanged.
            if (action != 5) {
                return;
            }
            flushPending();
            return;
        }
    }
}
