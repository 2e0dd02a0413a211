package com.ixrevan.sns.internal.features.presentation.camera.photo

import com.ixrevan.sns.core.data.listener.SNSEvent
import com.ixrevan.sns.internal.core.common.AppInfo
import com.ixrevan.sns.internal.log.AppLogger
import com.ixrevan.sns.internal.log.LogTagFactory

/**
 * Handles user selection of a document option.
 *
 * <p>The handler resolves the option identifier, maps it to an `SNSEvent.DocumentTypeSelected`
 * event, logs the selection, and forwards the event to `SNSEventHandler` when available.
 *
 * @see SNSEvent
 */
internal class DocumentOptionSelectedHandler(private val viewModel: PhotoViewModel) {

    /**
     * Reports the selected document option to the event handler.
     *
     * @param option Selected document or eKYC option.
     */
    suspend operator fun invoke(option: SelectableItem?) {
        // A null option is ignored: nothing is logged or reported.
        val selectedOption = option ?: return
        val optionIdentifier = selectedOption.identifier
        // Only the two identifier types are supported; any other identifier throws instead of
        // sending an event.
        val documentSourceId = when (optionIdentifier) {
            is DocumentOptionIdentifier -> optionIdentifier.identityType.value
            is EkycOptionIdentifier -> optionIdentifier.sourceId
            else -> throw NoWhenBranchMatchedException()
        }
        // The event title is the option's country code, because both identifier types return their
        // country code from getTitle.
        val event = SNSEvent.DocumentTypeSelected(optionIdentifier.getTitle(), documentSourceId)
        AppLogger.d(LogTagFactory.tagOf(viewModel), "Document option selected: $optionIdentifier")
        // When no handler is registered, the selection is still logged but the event is dropped.
        AppInfo.eventHandler?.onEvent(event)
    }
}
