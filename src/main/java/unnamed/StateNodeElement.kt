/*
 * Modifier element for a StateNode. create builds a node, and update pushes the same five values
 * into an existing one, passing null for the three leading arguments in both. Equality compares
 * mode by identity and the other fields with equals.
 */
package unnamed

internal class StateNodeElement(
    val state: NodeState,
    val mode: NodeMode,
    val enabled: Boolean,
    val reversed: Boolean,
    val interactionSource: InteractionSourceHandle?
) : ModifierNodeElement<StateNode>() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StateNodeElement) return false
        return state == other.state &&
            mode === other.mode &&
            enabled == other.enabled &&
            reversed == other.reversed &&
            interactionSource == other.interactionSource
    }

    override fun create(): StateNode {
        return StateNode(null, null, null, interactionSource, mode, state, enabled, reversed)
    }

    override fun update(node: StateNode) {
        node.update(null, null, null, interactionSource, mode, state, enabled, reversed)
    }

    override fun hashCode(): Int {
        val result = state.hashCode() * 31
        // Folds enabled and then reversed into the running hash through HashCodes.mix, using
        // multipliers 31 and 961.
        val mixed = HashCodes.mix(HashCodes.mix((mode.hashCode() + result) * 961, 31, enabled), 961, reversed)
        return (mixed + (interactionSource?.hashCode() ?: 0)) * 31
    }
}
