/*
 * In mode 0, reads the indication factory, stores it on the owner and rebuilds the indication node
 * when the factory changed, then returns Unit. In any other mode, it runs the owner's click action
 * and returns true.
 */
package unnamed

// Mode 0 refreshes the owner's indication factory; any other mode runs the owner's click action.
class IndicationSwitchAction(val owner: DocumentListener, val mode: Byte) : () -> Any {
    override fun invoke(): Any {
        val mode = this.mode
        val owner = this.owner
        when (mode.toInt()) {
            0 -> {
                val leavingInteraction = ModifierLocalUtils.readLocal(owner, IndicationLocals.indication) as IndicationFactory?
                if (leavingInteraction == null) {
                    val message = "clickable only supports IndicationNodeFactory instances provided to LocalIndication, but Indication was provided instead. Either migrate the Indication implementation to implement IndicationNodeFactory, or use the other clickable overload that takes an Indication parameter, and explicitly pass LocalIndication.current there. The Indication instance provided here was: $leavingInteraction"
                    ErrorLog.report(message)
                }
                val indication = owner.indicationFactory
                owner.indicationFactory = leavingInteraction
                // Nothing is rebuilt when there was no previous factory or the factory is
                // unchanged, so a first factory does not create a node here.
                if (indication == null || leavingInteraction == indication) {
                } else {
                    val node = owner.indicationNode
                    // A rebuild happens when a node already exists or indication is not lazy; a
                    // lazy owner without a node is left alone.
                    if (node != null || !owner.lazyIndication) {
                        if (node != null) {
                            // The old node is removed as a delegate before its reference is
                            // cleared, so it does not stay attached.
                            owner.removeDelegate(node)
                        }
                        owner.indicationNode = null
                        owner.setUpIndication()
                    }
                }
                return Unit
            }
            else -> {
                owner.onClick.invoke()
                return true
            }
        }
    }
}
