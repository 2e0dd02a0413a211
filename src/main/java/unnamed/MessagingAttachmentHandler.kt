/*
 * Drives attachments on a messaging screen: image capture, gallery picking, and collection of
 * upload state from a conversation view model. The fields create publishers and handlers, each
 * bound to this instance and given a small integer code. Both launch methods first check that an
 * activity on the host's package manager can resolve the intent, so nothing starts when no app
 * handles it. collectUploads starts a background task on the shared coroutine scope and then stays
 * suspended while it collects UI state.
 */
package unnamed

import android.content.Intent
import android.provider.MediaStore

import zendesk.messaging.android.internal.messagingscreen.MessagingActivity

class MessagingAttachmentHandler(val repository: StatefulView, val onImageSelected: (Any?) -> Unit, val onDismiss: () -> Unit,
    val onFileSelected: (Any?) -> Unit, val uploadResolver: UploadResolver,
    val fileStore: FileStore, val intentProvider: IntentProvider,
    val coroutineScope: CoroutineScope,
    val viewState: ConversationViewModel, val sessionRepo: SessionRepository, val onAttachmentAdded: (Any?) -> Unit, val activity: MessagingActivity,
    val attachmentHost: AttachmentHost) {

    val cameraCallback = HandlerCallback(this, 0)
    val capturePublisher = Publisher(10)
    val galleryPublisher = Publisher(11)
    val errorPublisher = EventPublisher(11)
    val cancelPublisher = Publisher(7)
    val retryPublisher = EventPublisher(12)
    val removePublisher = Publisher(8)
    val uploadHandler = ActionHandler(this, 0)
    val retryHandler = ActionHandler(this, 1)
    val sendHandler = EventHandler(this, 0)
    val clearPublisher = Publisher(9)
    val pickHandler = EventHandler(this, 1)
    val deleteHandler = ActionHandler(this, 6)
    val readyCallback = HandlerCallback(this, 1)
    val completeHandler = EventHandler(this, 2)
    val failHandler = ActionHandler(this, 7)
    val doneHandler = EventHandler(this, 3)

    /**
     * The camera action is wrapped in a coroutine action on the host and runs only after the
     * intent resolves; otherwise the call does nothing.
     */
    fun launchImageCapture() {
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        val action = ActionHandler(this, 4)
        attachmentHost.run {
            val launchCamera = CoroutineAction(this, action, 2)
            // Only start the camera when an app can handle the capture intent
            if (intent.resolveActivity(hostActivity.packageManager) != null) {
                launchCamera.invoke()
            }
        }
    }

    /**
     * The handler becomes the host's gallery callback only when the launch happens, so an
     * unresolvable intent leaves the previous callback in place.
     */
    fun launchGallery() {
        val intent = intentProvider.createGalleryIntent()
        val action = ActionHandler(this, 5)
        attachmentHost.run {
            if (intent.resolveActivity(hostActivity.packageManager) != null) {
                galleryLauncher.launch(intent)
                galleryCallback = action
            }
        }
    }

    /**
     * The task is launched before collection starts, because collect suspends this call until the
     * flow ends or the caller is cancelled.
     */
    suspend fun collectUploads(viewModel: ConversationViewModel) {
        CoroutineLauncher.launch(coroutineScope, null, null, CoroutineTask(viewModel, this, null, 25), 3)
        viewModel.uiState.flow
            .collect(UploadCollector(this, viewModel, 0))
    }
}
