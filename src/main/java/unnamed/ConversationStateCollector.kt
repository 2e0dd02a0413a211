/*
 * Applies values from a flow to a bottom-sheet fragment, and kind picks which stream the values
 * come from. With kind 0 the only value it accepts is the CLOSE effect, which updates the
 * extension view and then dismisses the sheet. Any other kind treats values as extension states
 * and binds loaded, failed and loading states with the matching load status.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

public class ConversationStateCollector public constructor(
    private val host: ConversationExtensionBottomSheetFragment,
    private val kind: Byte,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Any value other than CLOSE on the kind-0 stream reaches Unreachable.fail.
        if (this.kind == 0.toByte()) {
            if (value == ExtensionEffect.CLOSE) {
                this.host.conversationExtensionView.b(ExtensionRenderLambda(5.toByte()))
                this.host.dismiss()
            } else {
                Unreachable.fail()
            }

            return
        }

        // This cast throws ClassCastException if a value that is not an ExtensionState arrives
        // here.
        val lastEmittedState = value as ExtensionState
        // Idle states are skipped, so the last bound state stays on screen.
        if (lastEmittedState !is ExtensionIdleState) {
            if (lastEmittedState is ExtensionLoadedState) {
                this.host.bindExtension(
                    state = lastEmittedState,
                    messageStatus = ExtensionLoadStatus.SUCCESS,
                )
            } else if (lastEmittedState is ExtensionFailedState) {
                this.host.bindExtension(
                    state = lastEmittedState,
                    messageStatus = ExtensionLoadStatus.FAILED,
                )
            } else if (lastEmittedState is ExtensionLoadingState) {
                this.host.bindExtension(
                    state = lastEmittedState,
                    messageStatus = ExtensionLoadStatus.LOADING,
                )
            } else {
                Unreachable.fail()
            }
        }
    }
}
