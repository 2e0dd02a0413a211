/*
 * Defines one screen callback whose actionId selects the action: 0 goes through the activity's
 * back-pressed dispatcher, 1 to 4 send ClickOne to ClickFour to the list view model, and any other
 * id sends ConstantPolicy.ORDINAL_7.
 */
package unnamed

class ConversationsScreenCallback(
    val fragment: ConversationModel,
    val actionId: Byte,
) : Function0<Unit> {
    override fun invoke() {
        when (actionId) {
            0.toByte() -> fragment.requireActivity().onBackPressedDispatcher.b().a()
            1.toByte() -> fragment.conversationsListScreenViewModel.onEvent(ClickOne)
            2.toByte() -> fragment.conversationsListScreenViewModel.onEvent(ClickTwo)
            3.toByte() -> fragment.conversationsListScreenViewModel.onEvent(ClickThree)
            4.toByte() -> fragment.conversationsListScreenViewModel.onEvent(ClickFour)
            else -> fragment.conversationsListScreenViewModel.onEvent(ConstantPolicy.ORDINAL_7)
        }
    }
}
