/*
 * Runs one of several suspend bodies for a ConversationFragment, chosen by the stage byte. Stages
 * collect flows from the fragment or its view model, wait for the attachment handler, run a task
 * on the IO dispatcher, or bind collection to the view lifecycle.
 */
package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.withContext

// Coroutine bodies run for a ConversationFragment, chosen by stage.
private class LifecycleCollectorLambda(
    private val stage: Byte,
    private val owner: ConversationFragment
) {

    suspend operator fun invoke() {
        when (stage) {
            0.toByte() -> owner.observeConversation()

            // A null attachment handler or view model makes this stage return at once without
            // collecting.
            1.toByte() -> owner.attachmentHandler?.let {
                it.collectUploads(it.viewState)
            }

            2.toByte() -> owner.viewModel?.eventFlow?.collect {
                owner.onConversationEvent(it)
            }

            3.toByte() -> owner.viewLifecycleOwner
                .repeatOnLifecycle(Lifecycle.State.CREATED) {
                    owner.observeCreated()
                }

            4.toByte() -> {
                // wait until the attachment handler has been set
                while (owner.attachmentHandler == null) delay(10)
            }

            // The caller suspends while the task runs on an IO thread.
            5.toByte() -> withContext(Dispatchers.IO) {
                owner.runSuspendTask()
            }

            6.toByte() -> owner.viewModel?.notificationCenter?.triggerProactiveMessage()?.collect()

            else -> {
                // Stage 6 restarts each time the view reaches STARTED and is cancelled when it
                // drops below that state.
                owner.viewLifecycleOwner
                    .repeatOnLifecycle(Lifecycle.State.STARTED) {
                        LifecycleCollectorLambda(6.toByte(), owner)()
                    }
            }
        }
    }
}
