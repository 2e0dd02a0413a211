/*
 * Compose modifier element that ties a FocusRequesterNode to a FocusRequester. create builds the
 * node with the requester, and update moves an existing node from one requester's node set to
 * another's.
 */
package unnamed

import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.node.ModifierNodeElement

internal data class FocusRequesterElement(
    val focusRequester: FocusRequester,
) : ModifierNodeElement<FocusRequesterNode>() {
    override fun create(): FocusRequesterNode {
        return FocusRequesterNode().apply { this.focusRequester = this@FocusRequesterElement.focusRequester }
    }

    override fun update(node: FocusRequesterNode) {
        // Removing the node from the old requester first keeps a reused node from staying
        // registered with two requesters.
        node.focusRequester.focusRequesterNodes.remove(node)
        node.focusRequester = focusRequester
        focusRequester.focusRequesterNodes.add(node)
    }
}
