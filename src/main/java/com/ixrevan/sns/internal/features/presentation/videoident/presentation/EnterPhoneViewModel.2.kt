package com.ixrevan.sns.internal.features.presentation.videoident.presentation

/**
 * Tag passed to log calls so entries from this screen's view model can be filtered together.
 */
private const val LOG_TAG = "EnterPhoneViewModel"
