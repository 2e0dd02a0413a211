package com.ixrevan.sns.core.presentation.base

/** One-off events a screen's model asks its view to show. */
object EventViewModel {
    /** An alert with its buttons; the positive one leads to the settings. */
    data class ShowAlertEvent(val message: String?, val positiveButton: String?, val negativeButton: String?) : BaseEvent

    /** A short message. */
    data class ShowMessageEvent(val message: String?) : BaseEvent
}
