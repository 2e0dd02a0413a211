/*
 * Routes each collected value by kind. Kind 0 renders a conversation-list handler node, and any
 * other kind reacts to permission results.
 */
package unnamed

import android.Manifest
import android.os.Build

class MessagingEventCollector(
    val screen: ConversationModel,
    val kind: Byte
) : FlowCollector<Any> {
    override suspend fun emit(value: Any) {
        when (kind.toInt()) {
            // Every value is cast to ConversationListEvent here, so a value of another type throws
            // ClassCastException.
            0 -> {
                val listScreen = screen.conversationListScreen
                val node = ConversationListEventHandler(value as ConversationListEvent, screen, 10)
                listScreen.render(node)
            }

            else -> when (value) {
                is PermissionGranted -> {
                    // POST_NOTIFICATIONS is only a runtime permission from API 33 up, so older
                    // devices skip the request.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        screen.permissionRequester.requestPermission(Manifest.permission.POST_NOTIFICATIONS, null)
                    }
                }

                is PermissionDenied -> screen.handlePermissionDenied(value.result)
            }
        }
    }
}
