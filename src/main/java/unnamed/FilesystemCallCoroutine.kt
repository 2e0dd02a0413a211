/*
 * Runs one filesystem plugin call as a suspending step. Variant 0 asks the controller to create a
 * child of the entry, and any other variant deletes it. Either way, success resolves the pending
 * call, and failure rejects it with an error built from the call's message.
 */
package unnamed

import android.net.Uri
import com.capacitorjs.plugins.filesystem.FilesystemPlugin

class FilesystemCallCoroutine(
    val plugin: FilesystemPlugin,
    val input: CallInput,
    val call: PendingCall,
    val variant: Byte
) {
    suspend operator fun invoke(entry: FileEntry) {
        when (variant.toInt()) {
            0 -> {
                plugin.controller.createChild(entry, FileReadOptions(input.data))
                    .onSuccess { _: Uri ->
                        FlowFactory2.resolveCall(call, null, 3)
                    }
                    .onFailure { error ->
                        FlowFactory2.rejectCall(call, Effects.buildError(call.message, error))
                    }
            }

            else -> {
                plugin.controller.delete(entry, ContactRequest(input.data))
                    .onSuccess { _: Unit ->
                        FlowFactory2.resolveCall(call, null, 3)
                    }
                    .onFailure { error ->
                        FlowFactory2.rejectCall(call, Effects.buildError(call.message, error))
                    }
            }
        }
    }
}
